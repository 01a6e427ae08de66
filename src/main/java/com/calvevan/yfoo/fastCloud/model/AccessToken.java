/*
 * Holds the data of a getAccessToken reply. Gson fills the public fields straight from the JSON
 * keys of the same names, without calling the accessors.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

public class AccessToken {
    public String access_token,openid,avatar,nickname;

    static {
        NativeUtil.classesInit0(212);
    }

    public native String getAccess_token();

    public native void setAccess_token(String access_token);

    public String getOpenid() { return openid; }

    public native void setOpenid(String openid);

    public String getAvatar() { return avatar; }

    public native void setAvatar(String avatar);

    public String getNickname() { return nickname; }

    public native void setNickname(String nickname);
}

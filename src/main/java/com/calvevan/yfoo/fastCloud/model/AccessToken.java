package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

public class AccessToken {
    public String access_token,openid,avatar,nickname;

    static {
        NativeUtil.classesInit0(212);
    }

    public native String getAccess_token();

    public native void setAccess_token(String access_token);

    public native String getOpenid();

    public native void setOpenid(String openid);

    public native String getAvatar();

    public native void setAvatar(String avatar);

    public native String getNickname();

    public native void setNickname(String nickname);
}

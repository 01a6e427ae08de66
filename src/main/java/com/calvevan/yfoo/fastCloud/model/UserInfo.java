/*
 * The account record returned by the login, register, bind and user-info endpoints. Gson fills the
 * public fields by name from the JSON. getSpaceSize derives the total quota from four of the
 * stored space figures, leaving out space_use_size.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

/**
 * 用户信息
 */
public class UserInfo {
    public int id;
    public String user;
    public String pass;
    public String nick;
    public String avatar;
    /**
     * Decoded with the rest of the record; HeaderInterceptor reads the request token from AppPref,
     * not from this object.
     */
    public String token;
    public String email;
    public String wx;
    public String wx_name;
    public String qq;
    public String qq_name;
    public String phone;
    public long create_time;
    public long vip_end;
    public int vip_type;
    public int bind;
    /**
     * Used space, kept apart from the quota parts that getSpaceSize adds up.
     */
    public long space_use_size;
    public long space_pay_size;
    public long space_vip_size;
    public long space_base_size;
    public long space_other_size;

    static {
        NativeUtil.classesInit0(160);
    }

    public native long getSpace_use_size();

    public native void setSpace_use_size(long space_use_size);

    /**
     * The total adds base, paid, VIP and other quota. Space in use is not subtracted: base 5, pay
     * 10, vip 0, other 2 gives 17, whatever space_use_size is.
     */
    public long getSpaceSize() { return space_base_size + space_pay_size + space_vip_size + space_other_size; }

    public int getId() { return id; }

    public native void setId(int id);

    public String getUser() { return user; }

    public native void setUser(String user);

    public String getPass() { return pass; }

    public native void setPass(String pass);

    public String getNick() { return nick; }

    public native void setNick(String nick);

    public native String getAvatar();

    public native void setAvatar(String avatar);

    public String getToken() { return token; }

    public native void setToken(String token);

    public native String getEmail();

    public native void setEmail(String email);

    public native String getWx();

    public native void setWx(String wx);

    public String getWx_name() { return wx_name; }

    public native void setWx_name(String wx_name);

    public native String getQq();

    public native void setQq(String qq);

    public String getQq_name() { return qq_name; }

    public native void setQq_name(String qq_name);

    public String getPhone() { return phone; }

    public native void setPhone(String phone);

    public native long getCreate_time();

    public native void setCreate_time(long create_time);

    public native long getVip_end();

    public native void setVip_end(long vip_end);

    public native int getVip_type();

    public native void setVip_type(int vip_type);

    public native int getBind();

    public native void setBind(int bind);

    public native long getSpace_pay_size();

    public native void setSpace_pay_size(long space_pay_size);

    public native long getSpace_vip_size();

    public native void setSpace_vip_size(long space_vip_size);

    public native long getSpace_base_size();

    public native void setSpace_base_size(long space_base_size);

    public native long getSpace_other_size();

    public native void setSpace_other_size(long space_other_size);

    @Override
    public native String toString();
}

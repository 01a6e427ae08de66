/*
 * Supplies the defaults HeaderInterceptor sends as headers: a fixed version number and an empty
 * uid.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

public class FlashConfig {

    public int version;
    public String token;
    public String uid;

    static {
        NativeUtil.classesInit0(208);
    }

    /**
     * HeaderInterceptor reads a fresh instance per request, so changing these values changes the
     * version and uid headers of every request.
     */
    public FlashConfig(){
        version = 202834;
        token = "";
        uid = "";
    }

    public int getVersion() { return version; }

    public native void setVersion(int version);

    public native String getToken();

    public native void setToken(String token);

    public String getUid() { return uid; }

    public native void setUid(String uid);
}

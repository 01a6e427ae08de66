package com.yfoo.fast.cloud.wxapi;

/**
 * Event posted on the default EventBus when the WeChat app answers a sign-in request: errCode 0
 * with the auth code, or an error code.
 */
public class WeiXin {
    public int type;
    public int errCode;
    public String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }
}

package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's session token (sign-in service, not rebuilt).
 */
public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }
}

package com.tencent.connect;

/**
 * Stand-in for the QQ SDK's user profile request (sign-in service, not rebuilt).
 */
public class UserInfo {
}

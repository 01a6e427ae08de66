package cn.smssdk;

/**
 * Stand-in for the SMS verification service (a service, not rebuilt).
 */
public class SMSSDK {
    public static void getVerificationCode(String template, String country, String phone) {
    }
}

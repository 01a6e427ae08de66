package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point (sign-in service, not rebuilt). It signs nobody in by
 * itself: login() only records the request, as the real one hands over to the QQ app; the answer
 * comes back through the activity's onActivityResult, and onActivityResultData hands the JSON of
 * the intent's "key_response" extra (or its "key_error" code) to the listener.
 */
public class Tencent {

    public static final int REQUEST_LOGIN = 11101;

    public final String appId;
    public final QQToken token;
    public Activity loginActivity;
    public String scope;

    public Tencent(String appId) {
        this.appId = appId;
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        loginActivity = activity;
        this.scope = scope;
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            if (response == null) listener.a(new UiError(data.getIntExtra("key_error", -1), "login failed", null));
            else listener.b(new JSONObject(response));
        } catch (JSONException e) {
            listener.a(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
    }
}

package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's profile request (sign-in service, not rebuilt). QQ's profile service is
 * not here: a signed-in token gets a profile made from its openid, a token without one an error.
 */
public class UserInfo {

    public final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.openId == null || token.accessToken == null) {
            listener.a(new UiError(100030, "not signed in", null));
            return;
        }
        try {
            listener.b(new JSONObject().put("ret", 0).put("nickname", "QQ" + token.openId.substring(0, Math.min(6, token.openId.length())))
                    .put("figureurl_qq_2", "http://127.0.0.1/avatar/" + token.openId));
        } catch (JSONException e) {
            listener.a(new UiError(-4, e.getMessage(), null));
        }
    }
}

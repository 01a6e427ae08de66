/*
 * Adds session headers to each outgoing request and checks each reply for the code 5900. A
 * matching reply has its "msg" shown in a re-login dialog on the main thread. The reply is
 * returned unchanged either way, so callers still get the failed Response. The alertDialog field
 * is the state shared between replies that keeps such dialogs from stacking.
 */
package com.calvevan.yfoo.fastCloud.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.model.FlashConfig;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.nmmedit.protect.NativeUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 参数拦截
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * HttpClient builds one instance for the whole app, so this field sees every request and is
     * read and written only from the main thread.
     */
    public AlertDialog alertDialog;

    static {
        NativeUtil.classesInit0(198);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        JSONObject obj = new JSONObject();
        // Keys put into obj become header names. builder.header replaces any header of the same
        // name already on the request.
        addHeaders(obj);
        Request.Builder builder = chain.request().newBuilder();
        for (String key : obj.keySet()) builder.header(key, obj.getString(key));
        Response response = chain.proceed(builder.build());
        // peekBody copies up to 1 MiB and leaves the body unread for Retrofit. A body that parses
        // to nothing gives null, which the check below skips.
        JSONObject body = JSONObject.parseObject(response.peekBody(1024 * 1024).string());
        if (body != null && body.getIntValue("code") == 5900) {
            String msg = body.getString("msg");
            // Dialogs must be made on the UI thread, and the interceptor runs on OkHttp's thread,
            // so the work is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> showLogin(msg));
        }
        return response;
    }

    /**
     * The session of every request: the token of the signed-in account and the client's version.
     */
    public void addHeaders(JSONObject obj) {
        // A new FlashConfig is made per request, so the version and uid headers always carry its
        // constructor values, not any stored config. Only the token comes from saved preferences.
        FlashConfig config = new FlashConfig();
        obj.put("token", AppPref.getInstance().getToken());
        obj.put("version", String.valueOf(config.getVersion()));
        obj.put("uid", config.getUid());
    }

    /**
     * The session is missing or stale: one dialog at a time asks to log in again.
     */
    public void showLogin(String msg) {
        Activity activity = App.getApp().currentActivity;
        // No dialog is shown while no activity is current, and a 5900 reply that comes in while
        // one is open is dropped.
        if (activity == null || (alertDialog != null && alertDialog.isShowing())) return;
        alertDialog = new AlertDialog.Builder(activity).setTitle("登录已失效").setMessage(msg)
                .setPositiveButton("重新登录", new HeaderInterceptorListener(this)).show();
    }
}

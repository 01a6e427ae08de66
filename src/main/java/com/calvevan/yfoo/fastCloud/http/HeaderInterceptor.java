package com.calvevan.yfoo.fastCloud.http;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.nmmedit.protect.NativeUtil;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 参数拦截
 */
public class HeaderInterceptor implements Interceptor {

    public AlertDialog alertDialog;

    static {
        NativeUtil.classesInit0(198);
    }

    @Override
    public native Response intercept(Chain chain);

    public native void addHeaders(JSONObject obj);
}

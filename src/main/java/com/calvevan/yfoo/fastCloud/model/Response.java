/*
 * The envelope every Api call returns. Gson fills code and msg, and fills data with the type named
 * in the Api method's generic parameter.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

/**
 * 网络请求基础类
 */

public class Response<T> {
    /**
     * HeaderInterceptor also reads this key, straight from the raw JSON, and treats 5900 as an
     * expired session.
     */
    public int code;//响应码
    public String msg;//提示信息
    /**
     * Stays null for Void endpoints and when the reply has no data key.
     */
    public T data;//数据

    static {
        NativeUtil.classesInit0(296);
    }

    public int getCode() { return code; }

    public native void setCode(int code);

    public String getMsg() { return msg; }

    public native void setMsg(String msg);

    public T getData() { return data; }

    public native void setData(T data);

    @Override
    public native String toString();
}

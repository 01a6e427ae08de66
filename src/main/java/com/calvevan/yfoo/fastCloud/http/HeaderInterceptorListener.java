package com.calvevan.yfoo.fastCloud.http;

import android.content.DialogInterface;

import com.nmmedit.protect.NativeUtil;

public class HeaderInterceptorListener implements DialogInterface.OnClickListener {

    static {
        NativeUtil.classesInit0(295);
    }

    public HeaderInterceptorListener(HeaderInterceptor h) {
    }

    @Override
    public native void onClick(DialogInterface v, int which);
}

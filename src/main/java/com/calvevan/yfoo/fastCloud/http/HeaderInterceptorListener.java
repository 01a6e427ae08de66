/*
 * Handles the positive button of the re-login dialog. It closes the dialog and opens
 * RegisterActivity from the application context.
 */
package com.calvevan.yfoo.fastCloud.http;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.ui.RegisterActivity;
import com.nmmedit.protect.NativeUtil;

public class HeaderInterceptorListener implements DialogInterface.OnClickListener {

    static {
        NativeUtil.classesInit0(295);
    }

    public HeaderInterceptorListener(HeaderInterceptor h) {
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        v.dismiss();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to accept the intent.
        App.getApp().startActivity(new Intent(App.getApp(), RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

package com.calvevan.yfoo.fastCloud.ui.alert;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;

public class ReportLink {
    static {
        // Runs once at class initialisation, before a() can be called.
        NativeUtil.classesInit0(119);
    }
    public static native void a(AlertDialog dialog, PromiseX onSuccess, View textView, View app);
}

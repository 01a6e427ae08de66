package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;

public class EditEmail {
    static {
        // Runs once, when the class is first initialised, so it comes before any constructor or
        // static call here.
        NativeUtil.classesInit0(86);
    }
    public native String b();
    public native String c();
    public native String d();
    public EditEmail(AlertDialog dialog, View view){
        this.dialog = dialog;
        this.view = view;
    }
    public AlertDialog dialog;
    public int countdown=60;
    public View view;

    public static native void a(Context context,String email, PromiseX<EditEmail> onSuccess, PromiseX<EditEmail> onError);
    /**
     * countdown starts at 60 and is lowered before h() runs, so h() first sees 59.
     */
    public void tick(){
        countdown--;
        h();
    }
    public native void h();
    public static native void e(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v);
    public static native void f(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v);
}

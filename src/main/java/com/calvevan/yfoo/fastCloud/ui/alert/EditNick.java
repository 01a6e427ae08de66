package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;
import com.calvevan.yfoo.fastCloud.model.Response;

public class EditNick {
    static {
        // Runs once at class initialisation, before a() or c() can run.
        NativeUtil.classesInit0(172);
    }
    public static native void a(AlertDialog dialog, PromiseX onSuccess, String nick, Response response);

    /**
     * Throwable.toString() gives the class name, then ": " and the message when there is one.
     */
    public static void showError(Context context,Throwable throwable){
        Toast.makeText(context,throwable.toString(),Toast.LENGTH_LONG).show();
    }
    public static native void c(View view, Context context, AlertDialog dialog, PromiseX onSuccess, final View v);
}

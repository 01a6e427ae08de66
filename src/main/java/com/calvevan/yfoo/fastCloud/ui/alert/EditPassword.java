package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.model.Response;

public class EditPassword {
    static {
        NativeUtil.classesInit0(11);
    }
    /**
     * Every call counts as success because response is never read. The dialog closes before the
     * toast saying the new password is needed at next login.
     */
    public static void onPasswordChanged(AlertDialog dialog, Context context, Response response){
        dialog.dismiss();
        Toast.makeText(context,"修改成功，下次登录需要使用新密码",Toast.LENGTH_LONG).show();
    }
    public static void showError(Context context,Throwable throwable){
        Toast.makeText(context,throwable.toString(),Toast.LENGTH_LONG).show();
    }
    public static native void c(View view, Context context,AlertDialog dialog, final View v);
}

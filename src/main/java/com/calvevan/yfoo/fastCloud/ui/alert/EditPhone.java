package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;
import com.calvevan.yfoo.fastCloud.R;

public class EditPhone {
    static {
        // Runs once, when the class is first initialised, so it comes before any constructor or
        // static call here.
        NativeUtil.classesInit0(204);
    }
    public native String b();
    public native String c();
    public EditPhone(AlertDialog dialog,View view){
        this.dialog = dialog;
        this.view = view;
    }
    public AlertDialog dialog;
    public int countdown=60;
    public View view;

    public static native void a(Context context, String phone, PromiseX<EditPhone> onSuccess, PromiseX<EditPhone> onError);
    /**
     * countdown starts at 60 and is lowered before g() runs, so g() first sees 59.
     */
    public void tick(){
        countdown--;
        g();
    }
    public native void g();

    /**
     * The number typed into the popup.
     */
    public String getPhone() {
        return ((EditText) view.findViewById(R.id.phone)).getText().toString().trim();
    }

    /**
     * The SMS code was verified: the number is bound to the account.
     */
    public void nextStep() {
        onVerified.resolve(this);
    }

    /**
     * Runs when the SMS code of the number is verified.
     */
    public PromiseX<EditPhone> onVerified;
    public static native void d(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v);
    public static native void e(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v);
}

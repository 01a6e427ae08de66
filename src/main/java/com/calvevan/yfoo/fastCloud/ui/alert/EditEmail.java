package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.R;
import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;

public class EditEmail {
    static {
        // Runs once, when the class is first initialised, so it comes before any constructor or
        // static call here.
        NativeUtil.classesInit0(86);
    }
    public String b() {
        return ((EditText) view.findViewById(R.id.email)).getText().toString().trim();
    }
    public String c() {
        return ((EditText) view.findViewById(R.id.code)).getText().toString().trim();
    }
    public native String d();
    public EditEmail(AlertDialog dialog, View view){
        this.dialog = dialog;
        this.view = view;
    }
    public AlertDialog dialog;
    public int countdown=60;
    public View view;

    /**
     * Shows the dialog: its send button hands the popup to onSuccess (send the code), its submit
     * button to onError (bind with the code).
     */
    public static void a(Context context,String email, PromiseX<EditEmail> onSuccess, PromiseX<EditEmail> onError) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_email, null);
        ((EditText) v.findViewById(R.id.email)).setText(email);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("绑定邮箱").setView(v).show();
        v.findViewById(R.id.send).setOnClickListener(view -> e(view, context, onSuccess, dialog, v));
        v.findViewById(R.id.submit).setOnClickListener(view -> f(view, context, onError, dialog, v));
    }
    /**
     * countdown starts at 60 and is lowered before h() runs, so h() first sees 59.
     */
    public void tick(){
        countdown--;
        h();
    }
    public void h() {
        TextView send = view.findViewById(R.id.send);
        send.setEnabled(countdown <= 0 || !dialog.isShowing());
        send.setText(send.isEnabled() ? "获取验证码" : countdown + "秒");
        if (send.isEnabled()) countdown = 60;
        else view.postDelayed(this::tick, 1000);
    }
    public static void e(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditEmail(dialog, v));
    }
    public static void f(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditEmail(dialog, v));
    }
}

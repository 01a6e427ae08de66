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

public class EditPhone {
    static {
        // Runs once, when the class is first initialised, so it comes before any constructor or
        // static call here.
        NativeUtil.classesInit0(204);
    }
    public native String b();
    public String getCode() {
        return ((EditText) view.findViewById(R.id.code)).getText().toString().trim();
    }
    public EditPhone(AlertDialog dialog,View view){
        this.dialog = dialog;
        this.view = view;
    }
    public AlertDialog dialog;
    public int countdown=60;
    public View view;

    /**
     * Shows the dialog: its send button hands the popup to onSend (check the number and send
     * the SMS code), its submit button to onSubmit (verify the code).
     */
    public static void show(Context context, String phone, PromiseX<EditPhone> onSend, PromiseX<EditPhone> onSubmit) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_phone, null);
        ((EditText) v.findViewById(R.id.phone)).setText(phone);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("绑定手机号").setView(v).show();
        v.findViewById(R.id.send).setOnClickListener(view -> send(view, context, onSend, dialog, v));
        v.findViewById(R.id.submit).setOnClickListener(view -> submit(view, context, onSubmit, dialog, v));
    }
    /**
     * countdown starts at 60 and is lowered before showCountdown() runs, so it first sees 59.
     */
    public void tick(){
        countdown--;
        showCountdown();
    }
    public void showCountdown() {
        TextView send = view.findViewById(R.id.send);
        send.setEnabled(countdown <= 0 || !dialog.isShowing());
        send.setText(send.isEnabled() ? "获取验证码" : countdown + "秒");
        if (send.isEnabled()) countdown = 60;
        else view.postDelayed(this::tick, 1000);
    }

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
    public static void send(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditPhone(dialog, v));
    }
    public static void submit(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditPhone(dialog, v));
    }
}

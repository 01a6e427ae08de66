/*
 * Binds an email address through a popup with two buttons. Each button wraps the dialog and its
 * view in a new EditEmail and hands it to a caller's PromiseX: the send button to onSend, the
 * submit button to onSubmit. The caller reads the typed values through getEmail and getCode. It
 * can start the send button's countdown with showCountdown or tick; the countdown re-posts itself
 * on the view every second until countdown reaches zero or the dialog closes, then restores the
 * button text and resets countdown to 60.
 */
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
        NativeUtil.classesInit0(86);
    }
    public String getEmail() {
        return ((EditText) view.findViewById(R.id.email)).getText().toString().trim();
    }
    public String getCode() {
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
     * Shows the dialog: its send button hands the popup to onSend (send the code), its submit
     * button to onSubmit (bind with the code).
     */
    public static void show(Context context,String email, PromiseX<EditEmail> onSend, PromiseX<EditEmail> onSubmit) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_email, null);
        ((EditText) v.findViewById(R.id.email)).setText(email);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("绑定邮箱").setView(v).show();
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
        // The button is disabled only while the count is positive and the dialog is still showing,
        // so closing the dialog ends the loop at the next tick.
        send.setEnabled(countdown <= 0 || !dialog.isShowing());
        send.setText(send.isEnabled() ? "获取验证码" : countdown + "秒");
        // The enabled state doubles as the stop signal: reset to 60 for the next send; otherwise
        // tick again in one second, e.g. "59秒" now and "58秒" a second later.
        if (send.isEnabled()) countdown = 60;
        else view.postDelayed(this::tick, 1000);
    }
    /**
     * Each click builds a new EditEmail with countdown at 60, so no count carries over from an
     * earlier click.
     */
    public static void send(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditEmail(dialog, v));
    }
    public static void submit(View view, Context context, PromiseX onSuccess, final AlertDialog dialog, final View v) {
        onSuccess.resolve(new EditEmail(dialog, v));
    }
}

/*
 * Changes the account password through a dialog whose single text field is switched to password
 * input. submit sends the raw field text under the key "pass" via HttpClient's editPass on an IO
 * thread. The reply goes to onPasswordChanged on the main thread. A failure goes to showError,
 * which toasts the throwable and keeps the dialog open.
 */
package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.model.Response;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class EditPassword {
    static {
        NativeUtil.classesInit0(11);
    }
    public static void show(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        ((EditText) v.findViewById(R.id.input)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("修改密码").setView(v).show();
        v.findViewById(R.id.submit).setOnClickListener(view -> submit(view, context, dialog, v));
    }

    /**
     * A refused change shows the server's message and keeps the dialog open. Else the dialog
     * closes before the toast saying the new password is needed at next login.
     */
    public static void onPasswordChanged(AlertDialog dialog, Context context, Response response){
        if (response.getCode() != 200) {
            Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
            return;
        }
        dialog.dismiss();
        Toast.makeText(context,"修改成功，下次登录需要使用新密码",Toast.LENGTH_LONG).show();
    }
    public static void showError(Context context,Throwable throwable){
        Toast.makeText(context,throwable.toString(),Toast.LENGTH_LONG).show();
    }
    public static void submit(View view, Context context,AlertDialog dialog, final View v) {
        HashMap<String, String> map = new HashMap<>();
        // No trim here, unlike the nickname, so leading or trailing spaces become part of the new
        // password.
        map.put("pass", ((EditText) v.findViewById(R.id.input)).getText().toString());
        HttpClient.getApi().editPass(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPasswordChanged(dialog, context, response), throwable -> showError(context, throwable));
    }
}

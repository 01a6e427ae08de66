/*
 * Lets the user change their nickname in a dialog. submit trims the input and posts it under the
 * key "nick" through HttpClient's editNick on an IO thread, then handles the reply on the main
 * thread. onNickChanged toasts the server message for every reply. Only a 200 code closes the
 * dialog and resolves the caller's PromiseX with the trimmed nick. Network failures go to
 * showError, which toasts the throwable and leaves the dialog open.
 */
package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;
import com.calvevan.yfoo.fastCloud.model.Response;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class EditNick {
    static {
        // Runs once at class initialisation, before show() or submit() can run.
        NativeUtil.classesInit0(172);
    }
    /**
     * Asks for a new nick; once the server has taken it, onSuccess gets it.
     */
    public static void show(Context context, String nick, PromiseX<String> onSuccess) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        ((EditText) v.findViewById(R.id.input)).setText(nick);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("修改昵称").setView(v).show();
        v.findViewById(R.id.submit).setOnClickListener(view -> submit(view, context, dialog, onSuccess, v));
    }

    public static void onNickChanged(AlertDialog dialog, PromiseX onSuccess, String nick, Response response) {
        Toast.makeText(dialog.getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
        // Any other code keeps the dialog open so the user can edit and resubmit.
        if (response.getCode() != 200) return;
        dialog.dismiss();
        onSuccess.resolve(nick);
    }

    public static void showError(Context context,Throwable throwable){
        Toast.makeText(context,throwable.toString(),Toast.LENGTH_LONG).show();
    }
    public static void submit(View view, Context context, AlertDialog dialog, PromiseX onSuccess, final View v) {
        // Trimmed once here so the value sent and the value resolved match, e.g. " bob " becomes
        // "bob" in both.
        String nick = ((EditText) v.findViewById(R.id.input)).getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("nick", nick);
        HttpClient.getApi().editNick(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNickChanged(dialog, onSuccess, nick, response), throwable -> showError(context, throwable));
    }
}

package com.calvevan.yfoo.fastCloud.ui.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.R;
import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseX;

public class ReportLink {
    static {
        // Runs once at class initialisation, before submit() can be called.
        NativeUtil.classesInit0(119);
    }
    public static void submit(AlertDialog dialog, PromiseX onSuccess, View textView, View app) {
        dialog.dismiss();
        onSuccess.resolve(((TextView) textView).getText().toString());
    }

    /**
     * The report dialog: its submit button hands the reason written to onSuccess.
     */
    public static void show(Context context, PromiseX<String> onSuccess) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("举报").setView(view).show();
        View textView = view.findViewById(R.id.content);
        view.findViewById(R.id.submit).setOnClickListener(v -> submit(dialog, onSuccess, textView, v));
    }
}

/*
 * Gives every screen built on it one-call dialogs and toasts, and a single reusable progress
 * dialog.
 */
package com.calvevan.yfoo.fastCloud;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: messages, toasts and the loading indicator.
 */
public class CommonActivity extends AppCompatActivity {

    public ProgressDialog loading;

    public void showMessage(String message) {
        // A null listener on the button just closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        // Created on first use and kept, so repeated calls show the same dialog, and hideLoading
        // before any show does nothing.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
    }
}

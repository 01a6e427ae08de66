/*
 * Handles a scanned QR code as a desktop login. The code's text is sent to qrcodeScan. On a 200
 * reply, a dialog shows the server's message and either confirms through qrcodeConfirm, with the
 * same text as "token", or closes the screen. Requests run on the IO scheduler and deliver on the
 * main thread. A non-200 scan reply, any request error, and the confirm reply each end in a long
 * toast and finish().
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.nmmedit.protect.NativeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Scanning screen built on the ZXing CaptureActivity.
 */
public class ScanerActivity extends CaptureActivity {

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(109);
    }

    @Override
    public native void M();

    /**
     * A scanned code is a PC login: the server learns it was scanned, and the login is confirmed
     * once the user agrees.
     */
    @Override
    public boolean w(final Result rawResult) {
        HttpClient.getApi().qrcodeScan(rawResult.getText()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() != 200) {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // Not cancelable, so back or a tap outside can't dismiss the dialog; the user must
            // confirm or cancel, and both paths end the activity.
            new AlertDialog.Builder(this).setTitle("电脑端登录").setMessage(response.getMsg()).setCancelable(false)
                    .setPositiveButton("确认登录", (dialog, which) -> confirm(rawResult.getText())).setNegativeButton("取消", (dialog, which) -> finish()).show();
        }, this::onError);
        return true;
    }

    public void confirm(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        HttpClient.getApi().qrcodeConfirm(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
            finish();
        }, this::onError);
    }

    /**
     * Shared by both requests: the throwable's toString, meaning its class and message, is toasted
     * as it is, and the screen closes.
     */
    public void onError(Throwable throwable) {
        Toast.makeText(this, throwable.toString(), Toast.LENGTH_LONG).show();
        finish();
    }
}

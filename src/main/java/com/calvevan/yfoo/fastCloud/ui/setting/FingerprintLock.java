/*
 * A full-screen popup that asks for a fingerprint and reports the outcome through resultCallback.
 * If there is no sensor or no enrolled print, or the user taps the password button, it hands off
 * to a PasswordLock popup instead. The constructor looks up the package-named preferences, the
 * fingerprint manager and the keyguard service. u() wires the password button and starts the
 * sensor request, whose callbacks either report success or write status text into the message
 * view. setEnabled and isEnabled keep the "fingerprintLock" flag in those preferences, which
 * defaults to off.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.calvevan.yfoo.fastCloud.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.nmmedit.protect.NativeUtil;

public class FingerprintLock extends FullScreenPopupView {

    /**
     * Counts sensor rejections for the life of this popup; the pre-increment in the failure
     * callback makes the first mismatch read 1.
     */
    public int failCount = 0;
    public String inputPwd = "";

    public SharedPreferences prefs;
    public FingerprintManagerCompat fingerprintManager;
    public KeyguardManager keyguardManager;

    public Result resultCallback;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(58);
    }

    public FingerprintLock(@NonNull Context context) {
        super(context);
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        fingerprintManager = FingerprintManagerCompat.from(context);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static native boolean G(Context context);

    public boolean hasFingerprint() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("fingerprintLock", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("fingerprintLock", false);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_fingerprint_lock;
    }

    /**
     * Asks the sensor for a fingerprint; without one the password is asked for instead.
     */
    @Override
    public void u() {
        findViewById(R.id.use_password).setOnClickListener(v -> usePassword());
        // With no hardware or no enrolled print, the password popup opens at once and no sensor
        // request is made.
        if (!hasFingerprint()) {
            usePassword();
            return;
        }
        // No crypto object or cancellation signal is passed, so nothing in this class can stop the
        // scan once it starts.
        fingerprintManager.authenticate(null, 0, null, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A mismatch leaves the popup open and does not call resultCallback, so the user
                // can try again or switch to the password.
                showMessage("指纹不匹配，已失败" + ++failCount + "次");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Errors only display the system text; resultCallback is not called, so the popup
                // stays until the password route or a later success ends it.
                showMessage(errString);
            }
        }, null);
    }

    public native String getPwd();

    public void usePassword() {
        PasswordLock passwordLock = new PasswordLock(getContext());
        // The password popup's result becomes this popup's result: m() is called on the password
        // lock first, then the same flag is passed on with this FingerprintLock as the lock.
        passwordLock.resultCallback = (lock, isSucceed) -> {
            lock.m();
            resultCallback.onResult(this, isSucceed);
        };
        new XPopup.Builder(getContext()).asCustom(passwordLock).show();
    }

    public void onSucceeded() {
        resultCallback.onResult(this, true);
    }

    public void showMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public interface Result {
        void onResult(FingerprintLock lock, boolean isSucceed);
    }
}

package com.calvevan.yfoo.fastCloud.ui.setting;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.nmmedit.protect.NativeUtil;

/**
 * Full-screen lock popup; it reports its outcome through resultCallback, passing itself and
 * whether the check passed.
 */
public class FingerprintLock extends FullScreenPopupView {

    /**
     * Starts at zero for each new popup instance.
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
        // This is the same package-named private preferences file that PasswordLock opens, so both
        // locks read and write one store.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        fingerprintManager = FingerprintManagerCompat.from(context);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static native boolean G(Context context);

    public native boolean I();

    public static native void C(Context context, boolean enabled);

    public static native boolean D(Context context);

    @Override
    public native int getImplLayoutId();

    @Override
    public native void u();

    public native String getPwd();

    public native void E();

    public native void H();

    public native void F(CharSequence message);

    public interface Result {
        void onResult(FingerprintLock lock, boolean isSucceed);
    }
}

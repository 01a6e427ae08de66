package com.calvevan.yfoo.fastCloud.ui.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.OnCheckedChanged;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;

public class SecurityActivity extends CommonActivity {

    public FingerprintLock fingerprintLock;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(315);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @OnCheckedChanged({R.id.fingerprint})
    public native void enableFingerprint(CompoundButton buttonView);

    @OnCheckedChanged({R.id.passlock})
    public native void enablePassLock(CompoundButton buttonView);

    /**
     * Order matters: lock.m() runs before the switch is set, and C then receives the same
     * isChecked value.
     */
    public void onFingerprintToggled(CompoundButton view, FingerprintLock lock, boolean isChecked) {
        lock.m();
        // If the state changes, setChecked fires the checked-change listener from
        // SecurityActivity_ViewBinding again.
        view.setChecked(isChecked);
        FingerprintLock.C(this, isChecked);
    }

    /**
     * Same sequence as onFingerprintToggled, applied to the password lock.
     */
    public void onPassLockToggled(CompoundButton view, PasswordLock lock, boolean isChecked) {
        lock.m();
        view.setChecked(isChecked);
        PasswordLock.C(this, isChecked);
    }
}

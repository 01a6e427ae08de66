/*
 * A settings screen with password-lock and fingerprint-lock switches whose checked state mirrors
 * the stored flags. Turning a switch shows the matching lock popup. Only when that popup reports
 * success is the new value saved; on failure the switch is set back. The early return in each
 * handler keeps the setChecked calls made by this class from opening a second popup.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.lxj.xpopup.XPopup;

public class SecurityActivity extends CommonActivity {

    public FingerprintLock fingerprintLock;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(315);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ((CompoundButton) findViewById(R.id.passlock)).setChecked(PasswordLock.isEnabled(this));
        ((CompoundButton) findViewById(R.id.fingerprint)).setChecked(FingerprintLock.isEnabled(this));
        // Bound after the switches receive their stored values, so those initial setChecked calls
        // reach no handler.
        ButterKnife.bind(this);
    }

    /**
     * A switch the user turned takes effect once the lock is passed; a failed lock turns it back.
     */
    @OnCheckedChanged({R.id.fingerprint})
    public void enableFingerprint(CompoundButton buttonView) {
        boolean isChecked = buttonView.isChecked();
        // A failed lock sets the switch back to the stored value, which fires this handler again;
        // the states now match, so it returns without a new popup.
        if (isChecked == FingerprintLock.isEnabled(this)) return;
        fingerprintLock = new FingerprintLock(this);
        fingerprintLock.resultCallback = (lock, isSucceed) -> {
            if (isSucceed) onFingerprintToggled(buttonView, lock, isChecked);
            else {
                lock.m();
                buttonView.setChecked(!isChecked);
            }
        };
        new XPopup.Builder(this).asCustom(fingerprintLock).show();
    }

    @OnCheckedChanged({R.id.passlock})
    public void enablePassLock(CompoundButton buttonView) {
        boolean isChecked = buttonView.isChecked();
        if (isChecked == PasswordLock.isEnabled(this)) return;
        PasswordLock passwordLock = new PasswordLock(this);
        passwordLock.resultCallback = (lock, isSucceed) -> {
            if (isSucceed) onPassLockToggled(buttonView, lock, isChecked);
            else {
                lock.m();
                buttonView.setChecked(!isChecked);
            }
        };
        new XPopup.Builder(this).asCustom(passwordLock).show();
    }

    /**
     * Order matters: lock.m() runs before the switch is set, and setEnabled then receives the same
     * isChecked value.
     */
    public void onFingerprintToggled(CompoundButton view, FingerprintLock lock, boolean isChecked) {
        lock.m();
        view.setChecked(isChecked);
        FingerprintLock.setEnabled(this, isChecked);
    }

    /**
     * setChecked with the state the switch already has fires no change event, so saving here
     * triggers no handler again.
     */
    public void onPassLockToggled(CompoundButton view, PasswordLock lock, boolean isChecked) {
        lock.m();
        view.setChecked(isChecked);
        PasswordLock.setEnabled(this, isChecked);
    }
}

/*
 * An SMS SDK event handler for UserCenter. A result other than complete toasts the data. A
 * completed code submission advances the activity's pending EditPhone popup. Any other completed
 * event toasts the data.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.nmmedit.protect.NativeUtil;

public class UserCenter$1 extends EventHandler {

    public final UserCenter center;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(325);
    }

    public UserCenter$1(UserCenter center) {
        this.center = center;
    }

    /**
     * The SMS service answers on its own thread: the result is handled on the screen's.
     */
    @Override
    public void afterEvent(final int event, final int result, final Object data) {
        center.runOnUiThread(() -> {
            if (result != SMSSDK.RESULT_COMPLETE) onSmsError(data);
            else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) onCodeVerified();
            else onSmsSuccess(data);
        });
    }

    /**
     * center.editPhone is set only in onPhoneChecked, when a code is requested, so a verification
     * must follow that request in the same activity.
     */
    public void onCodeVerified() {
        UserCenter.getEditPhone(center).nextStep();
    }

    public void onSmsSuccess(Object o) {
        Toast.makeText(center, o.toString(), Toast.LENGTH_LONG).show();
    }

    public void onSmsError(Object o) {
        Toast.makeText(center, o.toString(), Toast.LENGTH_LONG).show();
    }
}

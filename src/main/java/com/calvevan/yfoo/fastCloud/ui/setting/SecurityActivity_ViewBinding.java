/*
 * Attaches checked-change listeners to the fingerprint and passlock switches, forwarding only the
 * button to enableFingerprint and enablePassLock. findRequiredView throws if either id is absent,
 * and unbind() leaves the listeners in place.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class SecurityActivity_ViewBinding implements Unbinder {

    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
        View view1;
        // The listener's isChecked argument is dropped; the target reads the state again with
        // buttonView.isChecked().
        view1 = Utils.findRequiredView(source, R.id.fingerprint, "method 'enableFingerprint'");
        ((CompoundButton) view1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            static {
                NativeUtil.classesInit0(319);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableFingerprint(buttonView);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.passlock, "method 'enablePassLock'");
        ((CompoundButton) view1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            static {
                NativeUtil.classesInit0(320);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enablePassLock(buttonView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Connects a Me to its inflated layout by giving each listed view a debounced click listener that
 * calls one method on that Me; no fields are set, since Me reads its views through getView(). Some
 * handlers are reached from more than one view: invaion from two ids, toUserCenter from two, and
 * bind, which itself opens the invaion dialog. Every lookup is required, so a layout without one
 * of these ids throws here with the quoted method name.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class Me_ViewBinding implements Unbinder {
    @UiThread
    public Me_ViewBinding(final Me me, View view) {
        // Opens the VIP page only after the update check returns its link.
        Utils.findRequiredView(view, R.id.toVip, "method 'toVip'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                // Like every listener here, this anonymous class runs its own native registration
                // when the binding first creates it.
                NativeUtil.classesInit0(139);
            }

            @Override
            public void doClick(View v) {
                me.toVip();
            }
        });
        Utils.findRequiredView(view, R.id.contactUs, "method 'contactUs'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(138);
            }

            @Override
            public void doClick(View v) {
                me.contactUs();
            }
        });
        Utils.findRequiredView(view, R.id.newer, "method 'newer'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(136);
            }

            @Override
            public void doClick(View v) {
                me.newer();
            }
        });
        // Reaches the same invite-code dialog as the two invaion buttons below.
        Utils.findRequiredView(view, R.id.bind, "method 'bind'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(135);
            }

            @Override
            public void doClick(View v) {
                me.bind();
            }
        });
        // These two ids match the ones in Me's @OnClick annotation on invaion.
        Utils.findRequiredView(view, R.id.invaion, "method 'invaion'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(134);
            }

            @Override
            public void doClick(View v) {
                me.invaion();
            }
        });
        Utils.findRequiredView(view, R.id.invaion2, "method 'invaion'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(132);
            }

            @Override
            public void doClick(View v) {
                me.invaion();
            }
        });
        Utils.findRequiredView(view, R.id.about, "method 'about'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(127);
            }

            @Override
            public void doClick(View v) {
                me.about();
            }
        });
        // The privacy and agreement pages also take their links from the update check.
        Utils.findRequiredView(view, R.id.privacy, "method 'privacy'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(125);
            }

            @Override
            public void doClick(View v) {
                me.privacy();
            }
        });
        Utils.findRequiredView(view, R.id.agreement, "method 'agreement'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(124);
            }

            @Override
            public void doClick(View v) {
                me.agreement();
            }
        });
        // Asks for the camera permission first when it is not yet granted.
        Utils.findRequiredView(view, R.id.scan, "method 'openScanner'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(33);
            }

            @Override
            public void doClick(View v) {
                me.openScanner();
            }
        });
        // One tap starts both the share sheet flow and the share bonus request.
        Utils.findRequiredView(view, R.id.share, "method 'toShare'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(29);
            }

            @Override
            public void doClick(View v) {
                me.toShare();
            }
        });
        // Both name views lead to registration instead when no token is stored.
        Utils.findRequiredView(view, R.id.toUserCenter, "method 'toUserCenter'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(45);
            }

            @Override
            public void doClick(View v) {
                me.toUserCenter();
            }
        });
        Utils.findRequiredView(view, R.id.toUserCenter2, "method 'toUserCenter'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(44);
            }

            @Override
            public void doClick(View v) {
                me.toUserCenter();
            }
        });
        Utils.findRequiredView(view, R.id.setting, "method 'toSetting'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(43);
            }

            @Override
            public void doClick(View v) {
                me.toSetting();
            }
        });
        // Falls back to registration without a token, like the user-center views.
        Utils.findRequiredView(view, R.id.space, "method 'toSpace'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(42);
            }

            @Override
            public void doClick(View v) {
                me.toSpace();
            }
        });
        // Opens its screen with no token check.
        Utils.findRequiredView(view, R.id.recovery, "method 'toRecovery'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(40);
            }

            @Override
            public void doClick(View v) {
                me.toRecovery();
            }
        });
        // Each tap sends a sign request; debouncing only blocks taps that arrive before the
        // previous one is handled.
        Utils.findRequiredView(view, R.id.submit_sign, "method 'signSubmit'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(39);
            }

            @Override
            public void doClick(View v) {
                me.signSubmit();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Wires the settings screen: each of the six toggles, the clearCache row and the security row gets
 * a debounced click listener that calls the matching SetttingActivity method with no arguments.
 * The toggles use click listeners, not checked-change listeners, so setChecked calls never trigger
 * a save. unbind() is empty.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class SetttingActivity_ViewBinding implements Unbinder {

    @UiThread
    public SetttingActivity_ViewBinding(SetttingActivity target, View source) {
        View view1;
        // The debounce gate is shared by every DebouncingOnClickListener, so a tap on one row made
        // right after a tap on another is dropped until the gate reopens on the main thread.
        view1 = Utils.findRequiredView(source, R.id.clearCache, "method 'clearCache'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(83);
            }

            @Override
            public void doClick(View view) {
                target.clearCache();
            }
        });
        // Toggle handlers receive no view; each passes its own hard-coded id to save(), so that id
        // has to match the one looked up here.
        view1 = Utils.findRequiredView(source, R.id.openWithOutBroswer, "method 'openWithOutBroswer'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(80);
            }

            @Override
            public void doClick(View view) {
                target.openWithOutBroswer();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.autoStartDown, "method 'autoStartDown'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(79);
            }

            @Override
            public void doClick(View view) {
                target.autoStartDown();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.completeVoice, "method 'completeVoice'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(82);
            }

            @Override
            public void doClick(View view) {
                target.completeVoice();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.lowPowerStopDown, "method 'lowPowerStopDown'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(81);
            }

            @Override
            public void doClick(View view) {
                target.lowPowerStopDown();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.allowReadClipData, "method 'allowReadClipData'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(75);
            }

            @Override
            public void doClick(View view) {
                target.allowReadClipData();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.downOnlyWifi, "method 'downOnlyWifi'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(74);
            }

            @Override
            public void doClick(View view) {
                target.downOnlyWifi();
            }
        });
        // The security row calls toAppSecurity, which only starts SecurityActivity.
        view1 = Utils.findRequiredView(source, R.id.security, "method 'toAppSecurity'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(78);
            }

            @Override
            public void doClick(View view) {
                target.toAppSecurity();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

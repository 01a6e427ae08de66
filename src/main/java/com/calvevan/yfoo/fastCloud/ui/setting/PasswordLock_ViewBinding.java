/*
 * A ButterKnife binding for PasswordLock. It finds the four digit boxes and assigns them to the
 * target's fields, then attaches debounced click listeners. input_c goes to clear(), input_d goes
 * to back(), and each of input_0 to input_9 goes to input(view) with the tapped view. The
 * findRequired calls throw if an id is missing from the inflated layout, and the message names the
 * field or method. unbind() does nothing, so the fields and listeners stay set for as long as the
 * popup lives.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class PasswordLock_ViewBinding implements Unbinder {

    @UiThread
    public PasswordLock_ViewBinding(PasswordLock target, View source) {
        // The fields must be assigned before any key can be tapped, because input(), clear() and
        // back() index these four views through nums().
        target.num_1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num_1'", TextView.class);
        target.num_2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num_2'", TextView.class);
        target.num_3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num_3'", TextView.class);
        target.num_4 = Utils.findRequiredViewAsType(source, R.id.num_4, "field 'num_4'", TextView.class);

        // DebouncingOnClickListener uses a gate that every instance shares. A second tap on any
        // key, made before the gate reopens on the next main-thread pass, is dropped.
        Utils.findRequiredView(source, R.id.input_c, "method 'clear'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(169);
            }

            @Override
            public void doClick(View view) {
                target.clear();
            }
        });
        // back() is reached only through this listener; PasswordLock's @OnClick annotations list
        // just clear() and input().
        Utils.findRequiredView(source, R.id.input_d, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(173);
            }

            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        // The tapped view is passed on, so the digit entered is the key's label text copied by
        // input(), not anything derived from its id.
        Utils.findRequiredView(source, R.id.input_0, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(146);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        // Each of the ten digit keys is forwarded the same way; they differ only in the id that is
        // looked up.
        Utils.findRequiredView(source, R.id.input_1, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(148);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_2, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(142);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_3, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(144);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_4, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(152);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_5, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(153);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_6, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(150);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_7, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(256);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_8, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(255);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });
        Utils.findRequiredView(source, R.id.input_9, "method 'input'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(259);
            }

            @Override
            public void doClick(View view) {
                target.input(view);
            }
        });

    }

    @Override
    public void unbind() {
    }
}

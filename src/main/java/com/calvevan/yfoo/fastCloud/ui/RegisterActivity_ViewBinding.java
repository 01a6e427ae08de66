/*
 * Wires RegisterActivity's views and clicks for ButterKnife. It looks up the user and pass fields
 * and the see icon, and sets click listeners that call seePass, returnTo, x, yx, random, qqLogin,
 * wxLogin and submit. Every lookup is a required one, so a layout missing any of these ids fails
 * as soon as the binding is built. Each listener is a DebouncingOnClickListener, which drops a
 * click that comes too soon after the previous one.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
        target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
        // One lookup serves both the see field and its seePass listener; castView then checks that
        // the view is an ImageView.
        View see = Utils.findRequiredView(source, R.id.see, "field 'see' and method 'seePass'");
        target.see = Utils.castView(see, R.id.see, "field 'see'", ImageView.class);
        see.setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(149);
            }

            @Override
            public void doClick(View p0) {
                target.seePass();
            }
        });
        Utils.findRequiredView(source, R.id.close, "method 'returnTo'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(147);
            }

            @Override
            public void doClick(View p0) {
                target.returnTo();
            }
        });
        // The view with id x opens the agreement page through the target's x method.
        Utils.findRequiredView(source, R.id.x, "method 'x'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(145);
            }

            @Override
            public void doClick(View p0) {
                target.x();
            }
        });
        // The view with id y calls yx, which opens the privacy page.
        Utils.findRequiredView(source, R.id.y, "method 'yx'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(143);
            }

            @Override
            public void doClick(View p0) {
                target.yx();
            }
        });
        Utils.findRequiredView(source, R.id.random, "method 'random'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(140);
            }

            @Override
            public void doClick(View p0) {
                target.random();
            }
        });
        Utils.findRequiredView(source, R.id.qqLogin, "method 'qqLogin'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(188);
            }

            @Override
            public void doClick(View p0) {
                target.qqLogin();
            }
        });
        Utils.findRequiredView(source, R.id.wxLogin, "method 'wxLogin'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(186);
            }

            @Override
            public void doClick(View p0) {
                target.wxLogin();
            }
        });
        Utils.findRequiredView(source, R.id.submit, "method 'submit'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(185);
            }

            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * ButterKnife binding for SearchActivity that attaches one debounced click listener, calling back,
 * to the view with id back. It sets no fields, and unbind does nothing.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class SearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(141);
            }

            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

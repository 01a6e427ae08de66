/*
 * Binds a Down fragment's views. The pager and tab layout fields are looked up by id, failing if
 * either is missing. The down_help and down_more buttons call the methods of the same names
 * through debouncing click listeners. unbind is empty, so nothing is released.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class Down_ViewBinding implements Unbinder {
    @UiThread
    public Down_ViewBinding(Down target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'layout'", TabLayout.class);
        // DebouncingOnClickListener drops taps that arrive before the previous click has been
        // posted back, so a quick double tap opens one dialog.
        Utils.findRequiredView(source, R.id.down_help, "method 'down_help'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(329);
            }

            @Override
            public void doClick(View p0) {
                target.down_help();
            }
        });
        Utils.findRequiredView(source, R.id.down_more, "method 'down_more'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(327);
            }

            @Override
            public void doClick(View p0) {
                target.down_more();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

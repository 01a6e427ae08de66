/*
 * Binds a File fragment's views. The recycler view, empty image and swipe layout fields are looked
 * up by id, failing if any is missing. The search, add, scan and sort buttons call toSearch,
 * showCircleMenu, scan and sort through debouncing click listeners. unbind is empty, so fields and
 * listeners stay set.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class File_ViewBinding implements Unbinder {
    @UiThread
    public File_ViewBinding(File target, View source) {
        // These fields must be set before File.onViewCreated, which uses all three;
        // ButterKnife.bind in onCreateView builds this binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'empty'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        Utils.findRequiredView(source, R.id.search, "method 'toSearch'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(195);
            }

            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
        // The add button creates nothing itself; it opens the menu of note, link and folder.
        Utils.findRequiredView(source, R.id.add, "method 'showCircleMenu'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(196);
            }

            @Override
            public void doClick(View p0) {
                target.showCircleMenu();
            }
        });
        // scan checks the camera permission before anything opens.
        Utils.findRequiredView(source, R.id.scan, "method 'scan'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(199);
            }

            @Override
            public void doClick(View p0) {
                target.scan();
            }
        });
        Utils.findRequiredView(source, R.id.sort, "method 'sort'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(200);
            }

            @Override
            public void doClick(View p0) {
                target.sort();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

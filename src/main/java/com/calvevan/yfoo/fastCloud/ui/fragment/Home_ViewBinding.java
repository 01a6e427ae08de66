/*
 * Connects a Home to its inflated layout: the constructor stores three views found by id in Home's
 * public fields, then gives four buttons debounced listeners that call Home's PC-mode, add-URL,
 * torrent-picker and search methods. Every lookup is required, so a layout lacking one of these
 * ids fails here with the quoted field or method name in the message instead of later on a null
 * view.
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

public class Home_ViewBinding implements Unbinder {
    @UiThread
    public Home_ViewBinding(Home home, View view) {
        home.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        home.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        home.empty = Utils.findRequiredViewAsType(view, R.id.lottie, "field 'empty'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // handling the current one, so a double tap opens one dialog, not two.
        Utils.findRequiredView(view, R.id.pcMode, "method 'pcMode'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                // Each anonymous listener class runs its own native registration once, when the
                // binding first creates it.
                NativeUtil.classesInit0(104);
            }

            @Override
            public void doClick(View v) {
                home.pcMode();
            }
        });
        Utils.findRequiredView(view, R.id.addUrl, "method 'addUrl'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(106);
            }

            @Override
            public void doClick(View v) {
                home.addUrl();
            }
        });
        // The picker's result comes back to Home.onActivityResult under request code 1.
        Utils.findRequiredView(view, R.id.torrent, "method 'chooseTorrent'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(105);
            }

            @Override
            public void doClick(View v) {
                home.chooseTorrent();
            }
        });
        Utils.findRequiredView(view, R.id.search, "method 'toSearch'").setOnClickListener(new DebouncingOnClickListener() {
            static {
                NativeUtil.classesInit0(102);
            }

            @Override
            public void doClick(View v) {
                home.toSearch();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

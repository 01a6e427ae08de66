/*
 * Hosts the download screen: a ViewPager with two tabs, in-progress (Downing) and finished
 * (Complete). Both pages are created once per fragment in the fragments array and served by
 * DownPagerAdapter. Down_ViewBinding wires the help and more buttons to down_help and down_more.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevan.yfoo.bt.engine.DownManager;
import com.google.android.material.tabs.TabLayout;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.ScanTorrentActivity;

import org.greenrobot.eventbus.EventBus;

public class Down extends CommonFragment {
    static {
        NativeUtil.classesInit0(299);
    }
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout layout;
    /**
     * Array order drives both the pager and the tab labels set in onViewCreated: index 0 is
     * in-progress, 1 is finished.
     */
    public CommonFragment[] fragments = {new Downing(), new Complete()};
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches onResume, which
        // is where each list loads.
        viewPager.setAdapter(new DownPagerAdapter(this, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        layout.setupWithViewPager(viewPager);
        // Labels are set after setupWithViewPager, which rebuilds the tabs from the adapter and
        // would drop any earlier text.
        layout.getTabAt(0).setText("下载中");
        layout.getTabAt(1).setText("已完成");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void down_help() {
        new AlertDialog.Builder(getActivity()).setTitle("帮助").setMessage(R.string.down_help).setPositiveButton("知道了", null).show();
    }

    public void down_more() {
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"扫描本地种子", "刷新"}, (dialog, which) -> {
            if (which == 0) startActivity(new Intent(getActivity(), ScanTorrentActivity.class));
            else EventBus.getDefault().post(DownManager.CHANGED);
        }).show();
    }
}

package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonFragment;

public class Down extends CommonFragment {
    static {
        NativeUtil.classesInit0(299);
    }
    @BindView
    public ViewPager viewPager;
    @BindView
    public TabLayout layout;
    /**
     * Each Down gets new Downing and Complete instances: index 0 is Downing, index 1 is Complete.
     */
    public CommonFragment[] fragments = {new Downing(), new Complete()};
    @Override
    public native void P0();
    @Override
    public native View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}

/*
 * Serves the pages of a Down fragment straight from its fragments array. Page count and order
 * follow that array, and a position indexes it directly.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nmmedit.protect.NativeUtil;

public class DownPagerAdapter extends FragmentPagerAdapter {
    static {
        NativeUtil.classesInit0(88);
    }
    public final Down down;
    public DownPagerAdapter(Down down, FragmentManager supportFragmentManager, int behavior) {
        super(supportFragmentManager, behavior);
        this.down = down;
    }
    @Override
    @NonNull
    public Fragment getItem(int position) {
        return down.fragments[position];
    }

    @Override
    public int getCount() {
        return down.fragments.length;
    }

}

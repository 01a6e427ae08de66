/*
 * An animation listener with native start, end and repeat callbacks; its public owner field has no
 * initializer, so it reads null until assigned.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$10 implements Animation.AnimationListener {
    static {
        NativeUtil.classesInit0(268);
    }

    @Override
    public native void onAnimationStart(Animation animation);

    @Override
    public native void onAnimationEnd(Animation animation);

    @Override
    public native void onAnimationRepeat(Animation animation);

    public GZoomSwifrefresh owner;
}

/*
 * An animation listener whose start, end and repeat callbacks are all native; it declares no
 * fields of its own.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;

import com.nmmedit.protect.NativeUtil;

public class MaterialProgressDrawable$2 implements Animation.AnimationListener {
    static {
        NativeUtil.classesInit0(69);
    }

    @Override
    public native void onAnimationStart(Animation animation);

    @Override
    public native void onAnimationEnd(Animation animation);

    @Override
    public native void onAnimationRepeat(Animation animation);
}

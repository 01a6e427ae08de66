/*
 * Implements each of the four Animator.AnimatorListener callbacks as a native method, so an
 * instance can be passed wherever an animator listener is required.
 */
package com.calvevan.yfoo.fastCloud.ui.animation;

import android.animation.Animator;

import com.nmmedit.protect.NativeUtil;

public class SimpleAnimationListener implements Animator.AnimatorListener {
    static {
        NativeUtil.classesInit0(244);
    }

    @Override
    public native void onAnimationStart(Animator animation);

    @Override
    public native void onAnimationEnd(Animator animation);

    @Override
    public native void onAnimationCancel(Animator animation);

    @Override
    public native void onAnimationRepeat(Animator animation);
}

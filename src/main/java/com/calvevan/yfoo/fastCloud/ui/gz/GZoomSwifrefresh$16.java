/*
 * An Animation with a native applyTransformation and a public owner field that stays null until
 * some code assigns it.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$16 extends Animation {
    static {
        NativeUtil.classesInit0(262);
    }

    @Override
    public native void applyTransformation(float interpolatedTime, Transformation t);

    public GZoomSwifrefresh owner;
}

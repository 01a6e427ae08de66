/*
 * An Animation with a native applyTransformation. The constructor stores the given
 * GZoomSwifrefresh in the final owner field, which stays fixed for the object's lifetime.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$6 extends Animation {
    static {
        NativeUtil.classesInit0(220);
    }

    public GZoomSwifrefresh$6(GZoomSwifrefresh swifrefresh) {
        super();
        owner = swifrefresh;
    }

    @Override
    public native void applyTransformation(float interpolatedTime, Transformation t);

    public final GZoomSwifrefresh owner;
}

/*
 * An Animation whose per-frame applyTransformation is native; its public owner field has no
 * initializer, so it starts as null.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$5 extends Animation {
    static {
        NativeUtil.classesInit0(218);
    }

    @Override
    public native void applyTransformation(float interpolatedTime, Transformation t);

    public GZoomSwifrefresh owner;
}

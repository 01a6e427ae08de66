/*
 * An Animation whose per-frame transformation is native, called with the interpolated time and a
 * Transformation for each frame.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nmmedit.protect.NativeUtil;

public class MaterialProgressDrawable$1 extends Animation {
    static {
        NativeUtil.classesInit0(66);
    }

    @Override
    public native void applyTransformation(float interpolatedTime,
                                           Transformation t);
}

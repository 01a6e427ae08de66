/*
 * An Animation with a native per-frame applyTransformation; its public fromOffset and toOffset
 * start at 0 and owner at null until set.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$9 extends Animation {
    static {
        NativeUtil.classesInit0(214);
    }

    @Override
    public native void applyTransformation(float interpolatedTime, Transformation t);

    public int fromOffset;
    public int toOffset;
    public GZoomSwifrefresh owner;
}

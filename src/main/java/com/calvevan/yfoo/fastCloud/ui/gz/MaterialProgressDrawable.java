/*
 * A Drawable that is also Animatable, with drawing, alpha, color filter, opacity, intrinsic size,
 * start, stop and isRunning all native. Public rotation, startTrim and endTrim fields read zero
 * until assigned. The static initializer runs classesInit0 and then stores a
 * FastOutSlowInInterpolator in the shared INTERPOLATOR constant.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.nmmedit.protect.NativeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    @Override
    public native void stop();



    public static class Ring {

    }

    static {
        NativeUtil.classesInit0(128);
        new LinearInterpolator();
        INTERPOLATOR = new FastOutSlowInInterpolator();
    }

    @Override
    public native boolean isRunning();

    @Override
    public native int getIntrinsicHeight();

    public float rotation;

    public double startTrim;
    public double endTrim;

    public static final Interpolator INTERPOLATOR;

    /**
     * Source retention means the annotation is dropped from compiled classes and can't be read at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgressDrawableSize {
    }

    @Override
    public native int getIntrinsicWidth();

    @Override
    public native void draw(Canvas canvas);

    @Override
    public native int getAlpha();

    @Override
    public native void setAlpha(int i);

    @Override
    public native void setColorFilter(ColorFilter colorFilter);

    /**
     * By the Drawable contract, this returns a PixelFormat constant such as OPAQUE or TRANSLUCENT.
     */
    @Override
    public native int getOpacity();

    @Override
    public native void start();

}

/*
 * A Drawable.Callback with native bodies. A drawable calls invalidateDrawable to ask for a redraw,
 * scheduleDrawable to run a Runnable at uptime when, and unscheduleDrawable to cancel it.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.graphics.drawable.Drawable;

import com.nmmedit.protect.NativeUtil;

public class MaterialProgressDrawable$3 implements Drawable.Callback {
    static {
        NativeUtil.classesInit0(71);
    }

    @Override
    public native void invalidateDrawable(Drawable d);

    @Override
    public native void scheduleDrawable(Drawable d, Runnable what,
                                        long when);

    @Override
    public native void unscheduleDrawable(Drawable d, Runnable what);
}

/*
 * Extends AppCompatImageView with native bodies for the animation start and end hooks, background
 * color and measuring. It nests an OvalShape subclass whose draw and resize are native too, and a
 * public animationListener field holds an optional listener.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.nmmedit.protect.NativeUtil;

public class CircleImageView extends AppCompatImageView {
    static {
        // Runs once when the class is initialized, so it comes before any constructor or native
        // method call on this class.
        NativeUtil.classesInit0(235);
    }

    @Override
    public native void onAnimationStart();

    @Override
    public native void onAnimationEnd();

    @Override
    public native void setBackgroundColor(int color);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    protected CircleImageView(Context context) {
        super(context, null);
    }

    public Animation.AnimationListener animationListener;


    public class OvalShadow extends OvalShape {
        static {
            NativeUtil.classesInit0(68);
        }

        @Override
        public native void draw(Canvas canvas, Paint paint);

        @Override
        public native void onResize(float w, float h);
    }
}

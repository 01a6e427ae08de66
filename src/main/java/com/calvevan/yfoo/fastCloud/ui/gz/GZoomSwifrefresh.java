/*
 * A ViewGroup that implements both NestedScrollingParent and NestedScrollingChild. Touch handling,
 * measuring, layout, child drawing order and every nested-scroll method are native. Its state
 * lives in public primitive fields, a MaterialProgressDrawable, an Animation, and listener and
 * callback references. The nested interfaces are the callback types it accepts: one asks whether a
 * child can scroll up, and the other two declare no methods. A static initializer runs
 * classesInit0 first and then sets TAG.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    public static final String TAG;
    /**
     * All instance fields are public and none has an initializer. Until assigned, booleans read
     * false, numbers read 0 and references read null, and any class can read or write them
     * directly.
     */
    public boolean bottomNotify;
    public View target;
    public OnRefreshListener refreshListener;
    public OnBottomRefreshListener bottomRefreshListener;
    public boolean refreshing;
    public boolean bottomRefreshing;
    public float totalDragDistance;
    public float initialMotionY;
    public float initialDownY;
    public boolean nestedScrollInProgress;
    public int touchSlop;
    public int mediumAnimationDuration;
    public float lastMotionY;
    public float bottomDragDistance;
    public boolean beingDragged;
    public int activePointerId;
    public boolean returningToStart;
    public boolean bottomBeingDragged;
    public int currentTargetOffsetTop;
    public int originalOffsetTop;
    public float startingScale;
    public MaterialProgressDrawable progressDrawable;
    public Animation scaleAnimation;
    public boolean scaling;
    public boolean notifyListener;
    public int circleDiameter;
    public OnChildScrollUpCallback childScrollUpCallback;

    public native boolean b();

    /**
     * Deprecated, so callers get a compiler warning. As a varargs method, a call with no arguments
     * passes an empty array.
     */
    @Deprecated
    public native void setColorScheme(int... colorResIds);

    public native void setOnRefreshListener(OnRefreshListener listener);

    public native void setRefreshing(boolean refreshing);

    public final native void g(boolean refreshing, boolean indicator);

    public native void setSize(int size);

    @Override
    public native void onDetachedFromWindow();

    /**
     * The framework calls this for events headed to children; returning true takes over the
     * gesture, and later events of that gesture go to onTouchEvent.
     */
    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    public native void setAnimationProgress(float progress);

    public native void setAnimationProgressBottom(float progress);

    /**
     * Private, so no other Java class can call it directly.
     */
    private native void setColorViewAlpha(int targetAlpha);

    @Override
    public native void requestDisallowInterceptTouchEvent(boolean b);

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    public final native void f(MotionEvent ev);

    /**
     * Under the View contract, this must end by recording a size through setMeasuredDimension.
     */
    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native int getProgressViewStartOffset();

    public native int getProgressViewEndOffset();

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public native boolean isNestedScrollingEnabled();

    @Override
    public native int getNestedScrollAxes();

    /**
     * Returning true accepts the nested scroll; onNestedScrollAccepted, then onNestedPreScroll and
     * onNestedScroll, then onStopNestedScroll follow for that scroll.
     */
    @Override
    public native boolean onStartNestedScroll(View child, View target, int nestedScrollAxes);

    @Override
    public native void onNestedScrollAccepted(View child, View target, int axes);

    @Override
    public native void onStopNestedScroll(View target);

    @Override
    public native void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                                      final int dxUnconsumed, final int dyUnconsumed);

    /**
     * consumed has two slots, x then y, for the distance this parent takes before the child
     * scrolls the rest.
     */
    @Override
    public native void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    @Override
    public native boolean onNestedFling(View target, float velocityX,
                                        float velocityY, boolean consumed);

    @Override
    public native boolean onNestedPreFling(View target, float velocityX,
                                           float velocityY);

    @Override
    public native boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed);

    @Override
    public native boolean dispatchNestedPreFling(float velocityX, float velocityY);

    @Override
    public native boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow);

    @Override
    public native boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                               int dyUnconsumed, int[] offsetInWindow);

    @Override
    public native void stopNestedScroll();

    @Override
    public native void setEnabled(boolean enabled);

    public native int getProgressCircleDiameter();

    protected GZoomSwifrefresh() {
        super(null);
    }

    @Override
    public native boolean startNestedScroll(int axes);

    @Override
    public native boolean hasNestedScrollingParent();

    @Override
    public native void setNestedScrollingEnabled(boolean enabled);

    public final native void c();

    public final native void d(float value);

    public final native void e(float value);

    /**
     * The framework asks this only when children drawing order is enabled; it returns which child
     * index to draw at position i.
     */
    @Override
    public native int getChildDrawingOrder(int childCount, int i);

    public final native void h(boolean refreshing, boolean indicator);

    public native void k(int offset, boolean requiresUpdate);

    public final native void l(float value);

    public native void setBottomColorSchemeColors(int... colors);

    public native void setBottomRefreshing(boolean refreshing);

    public native void setColorSchemeColors(int... colors);

    public native void setColorSchemeResources(int... colorResIds);

    public native void setDistanceToTriggerSync(int distance);

    public native void setOnBottomRefreshListenrer(OnBottomRefreshListener listener);

    public native void setOnChildScrollUpCallback(OnChildScrollUpCallback callback);

    @Deprecated
    public native void setProgressBackgroundColor(int colorRes);

    public native void setProgressBackgroundColorSchemeColor(int color);

    public native void setProgressBackgroundColorSchemeResource(int colorRes);

    /**
     * Its one method, given this layout and a child view, returns whether that child can scroll
     * up.
     */
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(GZoomSwifrefresh parent, View child);
    }

    /**
     * Declares no methods, so any class can implement it with no code.
     */
    public interface OnBottomRefreshListener {
    }

    public interface OnRefreshListener {
    }


    static {
        NativeUtil.classesInit0(103);
        // Runs after classesInit0, so TAG is set to the class's simple name.
        TAG = GZoomSwifrefresh.class.getSimpleName();
    }
}

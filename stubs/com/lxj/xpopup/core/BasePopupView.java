package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Stand-in for the popup library's base view: show() lays the popup over the activity's content
 * (its layout from getImplLayoutId, then u() once), m() dismisses it and tells the callback.
 */
public class BasePopupView extends FrameLayout {

    public SimpleCallback callback;
    public boolean created;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    public int getImplLayoutId() {
        return 0;
    }

    /**
     * Runs once, when the popup is first shown and its layout is in place.
     */
    public void u() {
    }

    public BasePopupView show() {
        if (!created && getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        if (getParent() == null)
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this, new LayoutParams(-1, -1));
        if (!created) {
            created = true;
            u();
        }
        return this;
    }

    /**
     * Dismisses the popup.
     */
    public void m() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (callback != null) callback.d(this);
    }
}

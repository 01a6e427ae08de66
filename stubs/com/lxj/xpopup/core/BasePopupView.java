package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the popup library's base view.
 */
public class BasePopupView extends FrameLayout {
    public BasePopupView(Context context) {
        super(context);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public void u() {
    }

    public void m() {
    }
}

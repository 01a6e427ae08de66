package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the popup library's loading popup: a line of text over the content.
 */
public class LoadingPopupView extends BasePopupView {

    public final TextView title;

    public LoadingPopupView(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        addView(title);
    }

    public LoadingPopupView setTitle(String text) {
        title.setText(text);
        return this;
    }
}

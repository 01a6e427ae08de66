/*
 * Looks views up by id under one root, which is the whole window's decor view when built from an
 * activity, and reads or sets their text or click listener.
 */
package com.calvevan.yfoo.fastCloud.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Finds views of a screen by id and sets what they show.
 */
public class ViewHelper {

    public final View root;

    public ViewHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    public ViewHelper(View root) {
        this.root = root;
    }

    /**
     * The id must name a TextView under root, or the cast or the null view throws.
     */
    public void setText(int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public String getText(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public void onClick(int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }
}

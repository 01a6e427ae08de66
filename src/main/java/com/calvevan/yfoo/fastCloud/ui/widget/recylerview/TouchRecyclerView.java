package com.calvevan.yfoo.fastCloud.ui.widget.recylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the task lists, laid out as a vertical list.
 */
public class TouchRecyclerView extends RecyclerView {

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new UnExceptionLinearLayoutManager(context));
    }
}

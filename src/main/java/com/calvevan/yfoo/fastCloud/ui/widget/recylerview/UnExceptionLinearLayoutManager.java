package com.calvevan.yfoo.fastCloud.ui.widget.recylerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that drops the inconsistency error RecyclerView throws when its
 * data changed under a layout pass.
 */
public class UnExceptionLinearLayoutManager extends LinearLayoutManager {

    public UnExceptionLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

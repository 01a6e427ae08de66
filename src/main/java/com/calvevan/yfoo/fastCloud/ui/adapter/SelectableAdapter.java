/*
 * Keeps selected positions in a sorted set and redraws the rows whose state changes.
 */
package com.calvevan.yfoo.fastCloud.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.TreeSet;

/**
 * List adapter whose items can be selected by position.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Positions are not shifted when items are inserted or removed; callers clear it when the data
     * changes.
     */
    public TreeSet<Integer> selection = new TreeSet<>();

    public void toggleSelection(int position) {
        // remove returns false when the position is absent, so one call both selects and
        // unselects.
        if (!selection.remove(position)) selection.add(position);
        notifyItemChanged(position);
    }

    public boolean isSelected(int position) {
        return selection.contains(position);
    }

    public Integer[] getSelection() {
        return selection.toArray(new Integer[0]);
    }

    public void clearSelection() {
        selection.clear();
        notifyDataSetChanged();
    }
}

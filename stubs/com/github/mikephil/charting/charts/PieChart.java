package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the chart library's pie chart (a renderer, not rebuilt): it keeps the values and
 * their labels it is given.
 */
public class PieChart extends View {

    public float[] values = {};
    public String[] labels = {};

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] values, String[] labels) {
        this.values = values;
        this.labels = labels;
        invalidate();
    }
}

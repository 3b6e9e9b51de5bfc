package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart 3.0's AxisBase, written from the app's calls: keeps the axis range
 * (an unset minimum or maximum, NaN, follows the data). The stand-in charts draw no labels or
 * grid lines, so the label and line settings are accepted without effect.
 */
public abstract class AxisBase extends ComponentBase {

    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;

    /**
     * The minimum set with setAxisMinimum, or NaN when the data gives it.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /**
     * The maximum set with setAxisMaximum, or NaN when the data gives it.
     */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /**
     * The maximum follows the data again.
     */
    public void resetAxisMaximum() {
        mAxisMaximum = Float.NaN;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setGranularity(float granularity) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}

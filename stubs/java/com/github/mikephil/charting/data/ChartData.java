package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0's ChartData, written from the app's calls: the data sets of a
 * chart. Bounds are computed from the entries when asked. The stand-in charts draw no value
 * labels, so their formatter, size, color and visibility are accepted without effect.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    /**
     * Removes all data sets.
     */
    public void clearValues() {
        mDataSets.clear();
    }

    /**
     * Nothing to recompute: the bounds follow the entries.
     */
    public void notifyDataChanged() {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public float getXMin() {
        return bound(true, false);
    }

    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    /**
     * Smallest or largest x or y over all entries; NaN without entries.
     */
    private float bound(boolean x, boolean max) {
        float bound = Float.NaN;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = x ? set.getEntryForIndex(i).getX() : set.getEntryForIndex(i).getY();
                if (Float.isNaN(bound) || (max ? value > bound : value < bound)) {
                    bound = value;
                }
            }
        }
        return bound;
    }
}

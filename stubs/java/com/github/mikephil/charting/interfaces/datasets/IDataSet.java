package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 3.0's IDataSet, written from the app's calls: a labelled list of
 * entries and the colors they are drawn in.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The color of the index-th entry (or stack part); the colors repeat.
     */
    int getColor(int index);
}

package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 3.0's ILineDataSet: a data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {
}

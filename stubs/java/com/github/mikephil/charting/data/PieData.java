package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for MPAndroidChart 3.0's PieData, written from the app's calls: one pie data set.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}

package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.0's LargeValueFormatter, written from the app's calls: shortens
 * thousands with k, m, b and t, e.g. 1500 becomes "1.5k" and 12 stays "12".
 */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    private final DecimalFormat mFormat = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return make(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return make(value);
    }

    private String make(double value) {
        int i = 0;
        while (Math.abs(value) >= 1000 && i < SUFFIX.length - 1) {
            value /= 1000;
            i++;
        }
        return mFormat.format(value) + SUFFIX[i];
    }
}

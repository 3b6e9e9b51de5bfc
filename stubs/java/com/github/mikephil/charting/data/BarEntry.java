package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's BarEntry, written from the app's calls. A stacked entry's y
 * is the sum of its values, e.g. {6, 2} gives 8.
 */
public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        mYVals = vals;
    }

    /**
     * The stacked values, or null for a plain bar.
     */
    public float[] getYVals() {
        return mYVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float val : vals) {
            sum += val;
        }
        return sum;
    }
}

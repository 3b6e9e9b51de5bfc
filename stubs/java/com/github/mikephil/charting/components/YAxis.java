package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's YAxis, written from the app's calls: keeps the space above the
 * highest value; the zero line is accepted without effect.
 */
public class YAxis extends AxisBase {

    private float mSpaceTop = 10f;

    /**
     * Space above the highest value, in percent of the range.
     */
    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
    }
}

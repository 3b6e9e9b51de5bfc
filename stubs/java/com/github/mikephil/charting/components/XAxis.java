package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's XAxis, written from the app's calls; the position is accepted
 * without effect.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}

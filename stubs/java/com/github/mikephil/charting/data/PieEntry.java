package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's PieEntry, written from the app's calls: a slice value (kept
 * as y) and its label.
 */
public class PieEntry extends Entry {

    private String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }
}

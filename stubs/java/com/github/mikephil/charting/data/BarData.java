package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0's BarData, written from the app's calls: bar width and the
 * grouping of several bar data sets side by side.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * Bar width in x units.
     */
    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /**
     * The x span of one group: every set's bar and bar space, plus the group space. Two sets with
     * bar width 0.3, bar space 0.16 and group space 0.08 give 1.0.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Overwrites the entries' x: the i-th entries of all sets form group i, which starts at
     * fromX + i * getGroupWidth. Inside a group, half the group space comes first, then each set's
     * bar, centred in its bar width plus bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mDataSets.size() <= 1) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        int groupCount = 0;
        for (IBarDataSet set : mDataSets) {
            groupCount = Math.max(groupCount, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < groupCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f + (barSpace + mBarWidth) / 2f;
            for (IBarDataSet set : mDataSets) {
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += mBarWidth + barSpace;
            }
        }
    }
}

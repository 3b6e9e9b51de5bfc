package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for MPAndroidChart 3.0's BarLineChartBase, written from the app's calls: the x axis and
 * the two y axes, and the mapping of values into the drawing area. An axis range that is not set
 * follows the data; y starts at 0 at most and leaves the left axis' space on top. Grid background,
 * drag and zoom settings are accepted without effect.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Sets the value ranges for toX/toY; xSpace widens the data's x range on both sides.
     */
    protected void calcRange(float xSpace) {
        mXMin = pick(mXAxis.getAxisMinimum(), mData.getXMin() - xSpace, 0f);
        mXMax = pick(mXAxis.getAxisMaximum(), mData.getXMax() + xSpace, mXMin + 1f);
        mYMin = pick(mAxisLeft.getAxisMinimum(), Math.min(0f, mData.getYMin()), 0f);
        float yMax = mData.getYMax();
        mYMax = pick(mAxisLeft.getAxisMaximum(), yMax + (yMax - mYMin) * mAxisLeft.getSpaceTop() / 100f, mYMin + 1f);
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
    }

    private static float pick(float set, float fromData, float fallback) {
        return !Float.isNaN(set) ? set : !Float.isNaN(fromData) ? fromData : fallback;
    }

    protected float toX(RectF content, float x) {
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    protected float toY(RectF content, float y) {
        return content.bottom - (y - mYMin) / (mYMax - mYMin) * content.height();
    }
}

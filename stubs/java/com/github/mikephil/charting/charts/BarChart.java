package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart 3.0's BarChart, written from the app's calls: draws each entry as a
 * bar from 0, a stacked entry as its parts one above the other. Value placement and bar shadow
 * are accepted without effect.
 */
public class BarChart extends BarLineChartBase<BarData> {


    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Groups the data sets' bars (see BarData.groupBars) and redraws.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float halfWidth = mData.getBarWidth() / 2f;
        calcRange(halfWidth);
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float[] parts = entry.getYVals() != null ? entry.getYVals() : new float[]{entry.getY()};
                float bottom = 0f;
                for (int k = 0; k < parts.length; k++) {
                    mPaint.setColor(set.getColor(entry.getYVals() != null ? k : i));
                    canvas.drawRect(toX(content, entry.getX() - halfWidth), toY(content, bottom + parts[k]),
                            toX(content, entry.getX() + halfWidth), toY(content, bottom), mPaint);
                    bottom += parts[k];
                }
            }
        }
    }
}

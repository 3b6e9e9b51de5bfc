/*
 * Strokes each data set's entries, in list order, as one path of fixed 2 dp width; MPAndroidChart
 * uses each set's own line width.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart 3.0's LineChart, written from the app's calls: draws each data set
 * as straight segments through its entries.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        calcRange(0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(toX(content, entry.getX()), toY(content, entry.getY()));
                } else {
                    path.lineTo(toX(content, entry.getX()), toY(content, entry.getY()));
                }
            }
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
        }
    }
}

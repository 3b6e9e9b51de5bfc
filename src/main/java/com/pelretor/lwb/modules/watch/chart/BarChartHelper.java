/*
 * Configures a bar chart once, for positions 1 to 13, with white labels and a legend at the top
 * right inside the chart, then adds one data set per setBarChartData call. The first call creates
 * the chart data. Later calls append a set and regroup all sets side by side. size is the number
 * of sets per group, and bar widths depend on it, so all calls for one chart should pass the same
 * size.
 */
package com.pelretor.lwb.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar Chart Helper.
 */
public class BarChartHelper {
    private BarChart mBarChart;

    public BarChartHelper(BarChart mBarChart) {
        this.mBarChart = mBarChart;
        // Runs the configuration in the constructor, so axes and legend are set up before any data
        // arrives.
        initBarChart();
    }

    /**
     * config BarChart
     */
    private void initBarChart() {
        mBarChart.setDrawGridBackground(false);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        // other config
        XAxis xAxis = mBarChart.getXAxis();
        // 设置个数
        xAxis.setLabelCount(13, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The range 1 to 13 gives twelve unit-wide slots, one starting at each position from 1 to
        // 12.
        xAxis.setAxisMaximum(13);
        xAxis.setAxisMinimum(1);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setTextColor(Color.WHITE);
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);
    }

    /**
     * encapsulate data for bar chart
     */
    public void setBarChartData(List<DataStaticsInfo> chartData, String label, int colorIndex, int size) {

        // A null or empty list becomes one bar at position 1 with value -1, which lies below the y
        // minimum of 0, so a labeled set still exists.
        if (chartData == null || chartData.size() == 0) {
            chartData = new ArrayList<>();
            chartData.add(new DataStaticsInfo("1", -1f));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // startIndex starts at 12 and drops to the smallest arg in this list; an arg above 12
        // leaves it at 12.
        int startIndex = 12;
        float activityGroupSpace = 0.08f;
        // Each group is one unit wide: 0.08 is the gap between groups and 0.92 is shared by the
        // sets, each set's share being one fifth spacing and four fifths bar. For size 2 this
        // gives 0.092 spacing and 0.368 width, and (0.368+0.092)*2+0.08 = 1.
        float waterGroupSpace = (float) (0.92 / size / 5);
        float barSpace = (float) (0.92 / size / 5 * 4);

        for (int i = 0; i < chartData.size(); i++) {
            DataStaticsInfo info = chartData.get(i);
            // A lone set is shifted half a unit so each bar sits mid-slot, so arg "3" goes to 3.5.
            // Otherwise x is the arg itself, and groupBars moves the bars later.
            if (size == 1) {
                yVals1.add(new BarEntry(Integer.parseInt(info.getArg()) + 0.5f, info.getFloatValue()));
            } else {
                yVals1.add(new BarEntry(Integer.parseInt(info.getArg()), info.getFloatValue()));
            }
            if (startIndex > Integer.parseInt(info.getArg()))
                startIndex = Integer.parseInt(info.getArg());
        }

        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set2;
            set2 = new BarDataSet(yVals1, label);
            // colorIndex indexes Constants.JOYFUL_COLORS directly and must lie within that array.
            set2.setColor(Constants.JOYFUL_COLORS[colorIndex]);
            mBarChart.getBarData().addDataSet(set2);
            mBarChart.getBarData().setDrawValues(false);
            mBarChart.getBarData().setBarWidth(barSpace);
            // Regroups every set from startIndex, which is taken from this call's list only.
            mBarChart.groupBars(startIndex, activityGroupSpace, waterGroupSpace);
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, label);
            set1.setColor(Constants.JOYFUL_COLORS[colorIndex]);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // A lone set gets a fixed width of 0.3, while the first of several uses the computed
            // width so that later grouping fits.
            if (size == 1) {
                data.setBarWidth(0.3f);
            } else {
                data.setBarWidth(barSpace);
            }
            data.setValueFormatter(new LargeValueFormatter());
            data.setDrawValues(false);
            mBarChart.setData(data);
            mBarChart.invalidate();
        }

    }

}

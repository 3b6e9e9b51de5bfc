/*
 * Configures a filled cubic line chart once, with the x axis spanning day 1 to the last day of the
 * current month, then adds one series per setLineChartData call. The first call creates the chart
 * data, and later calls append another set with the same styling, colored from the shared palette
 * by colorIndex. setLineChartCount can resize the x axis for another month. Nothing here clears
 * earlier series.
 */
package com.pelretor.lwb.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for user config LineChart
 */
public class LineChartHelper {

    private LineChart mLineChart;

    public LineChartHelper(LineChart mLineChart) {
        this.mLineChart = mLineChart;
        // Configuration runs in the constructor, so axis, legend and range settings are in place
        // before the first data call.
        initLineChart();
    }

    /**
     * Sets the x range from 1 to the last day returned for the given month, and forces one
     * label per day, so 31 days gives 31 labels.
     */
    public void setLineChartCount(int month) {
        // set axis range
        XAxis x1Axis = mLineChart.getXAxis();
        // The month is passed to DateUtils as given and looked up twice; the minimum of 1 set in
        // initLineChart is kept.
        x1Axis.setLabelCount(DateUtils.getMonthLastDay(month), true);
        x1Axis.setAxisMaximum(DateUtils.getMonthLastDay(month));
    }

    /**
     * config LineChart
     */
    private void initLineChart() {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(true);

        // set axis range
        XAxis x1Axis = mLineChart.getXAxis();
        // A forced label count equal to the day count puts a label on every whole day, so a 30-day
        // month gets 30 labels from 1 to 30.
        x1Axis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        x1Axis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        x1Axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1Axis.setAxisMinimum(1);
        x1Axis.setTextColor(Color.WHITE);
        x1Axis.setDrawGridLines(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Y starts at 0, so the -1 placeholder used for an empty list sits below the visible
        // range.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setTextColor(Color.WHITE);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);
    }

    /**
     * set data for linechart
     */
    public void setLineChartData(List<DataStaticsInfo> chartData, String label, int colorIndex) {

        // A null or empty list becomes one point at day 1 with value -1, so the set and its label
        // still reach the legend.
        if (chartData == null || chartData.size() == 0) {
            chartData = new ArrayList<>();
            chartData.add(new DataStaticsInfo("1", -1f));
        }

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < chartData.size(); i++) {
            DataStaticsInfo info = chartData.get(i);
            // Integer.parseInt turns the arg into the x position, so an arg like "15" works and a
            // non-numeric one throws NumberFormatException. A null value throws when it is unboxed
            // to float.
            values.add(new Entry(Integer.parseInt(info.getArg()), info.getFloatValue()));
        }

        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set2;
            set2 = new LineDataSet(values, label);
            set2.setDrawIcons(false);

            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawCircles(false);

            set2.setColor(Constants.JOYFUL_COLORS[colorIndex]);
            set2.setCircleColor(Constants.JOYFUL_COLORS[colorIndex]);
            set2.setFillColor(Constants.JOYFUL_COLORS[colorIndex]);

            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            // A value text size of 0 keeps point values hidden. Circles are turned off, so the
            // circle color, radius and hole settings don't show on the line.
            set2.setValueTextSize(0f);
            set2.setDrawFilled(true);
            set2.setFormLineWidth(1f);
            set2.setForm(Legend.LegendForm.LINE);
            set2.setFormSize(15f);
            mLineChart.getLineData().addDataSet(set2);
            // notifyDataSetChanged makes the chart recompute its ranges to include the appended
            // set.
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(values, label);
            set1.setDrawIcons(false);
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(Constants.JOYFUL_COLORS[colorIndex]);
            set1.setCircleColor(Constants.JOYFUL_COLORS[colorIndex]);
            set1.setFillColor(Constants.JOYFUL_COLORS[colorIndex]);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormSize(15f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            // invalidate redraws the view with the newly set data.
            mLineChart.invalidate();
        }

    }


}

/*
 * Configures an MPAndroidChart BarChart and fills it with two side-by-side bar series built from
 * one list of SignAnalysisData. initBarChart fixes a layout that cannot be touched or zoomed, and
 * installs an x-axis formatter that keeps the list it was given. Date labels therefore come from
 * that list even if initBarChartData later receives a different one. initBarChartData puts items
 * whose getS() is 1 into a stacked work/rest series and all other items into a single-value
 * series. It then groups the two series so that each x unit holds one pair of bars.
 */
package com.pelretor.lwb.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelretor.lwb.bean.ne.project.SignAnalysisData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignAnalysisDataBarChart {

    private BarChart mChart;

    public SignAnalysisDataBarChart(BarChart barChart) {
        this.mChart = barChart;
    }

    public void initBarChart(final List<SignAnalysisData> list) {
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setTouchEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // With one bar group per x unit, centering places each label under the middle of its group
        // rather than at its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String format = "";

                // Only values from 0 up to list.size()/2 (integer division) get a label, and group
                // n shows the date of item 2n; for a 5-item list, values 0 and 1 show the dates of
                // items 0 and 2 and anything else shows an empty string.
                if (value >= 0 && value < list.size() / 2) {
                    SignAnalysisData info = list.get((int) value * 2);
                    format = new SimpleDateFormat("MM-dd").format(new Date(info.getTime()));
                }

                return format;
            }
        });


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        // Keeps 35 percent of the axis range free above the tallest bar, below the legend drawn
        // inside the top of the chart.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        // This replaces the LargeValueFormatter set above, so left-axis labels are plain whole
        // numbers such as "12".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });

        mChart.getAxisRight().setEnabled(false);
    }

    public void initBarChartData(List<SignAnalysisData> list) {

        float groupSpace = 0.08f;
        float barSpace = 0.16f;
        float barWidth = 0.3f;

        int groupCount = list.size() / 2;

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            SignAnalysisData info = list.get(i);

            // The entry x is the list index, but groupBars later repositions each series' entries
            // by their order within that series.
            if (info.getS() == 1) {
                // Work is the lower segment and rest sits on top; the attached Data keeps getY()
                // and getWork() for the value formatter below.
                yVals1.add(new BarEntry(i, new float[]{info.getWork(), info.getRest()},
                        new Data(info.getY(), info.getWork())));
            } else {
                yVals2.add(new BarEntry(i, info.getY()));
            }
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");

        set1.setStackLabels(new String[]{"工作", "休息"});
        set1.setColors(new int[]{Color.rgb(50, 150, 255), Color.rgb(119, 232, 61)});

        BarDataSet set2 = new BarDataSet(yVals2, "门禁考勤");
        set2.setColor(Color.parseColor("#ffa73c"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new LargeValueFormatter());

        data.setValueFormatter(new IValueFormatter() {

            int i = 0;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String s;
                if (entry.getData() != null) {

                    if(i==0){
                        i++;
                    }else{
                        i=0;
                    }

                    Data data = (Data) entry.getData();

                    s = value == data.work ? String.valueOf((int)value) : String.valueOf(data.all);

                } else {
                    s = String.valueOf((int)value);
                }

                return s;
            }
        });

        mChart.setData(data);
        // Bar width belongs to the BarData, so it can only be set after setData, and it must
        // precede getGroupWidth and groupBars, which both use it.
        mChart.getBarData().setBarWidth(barWidth);
        mChart.getXAxis().setAxisMinimum(0);
        // Group width is 2 × (0.3 + 0.16) + 0.08 = 1.0, so the axis spans 0 to groupCount; a
        // 14-item list gives 7 groups and a maximum of 7.
        mChart.getXAxis().setAxisMaximum(mChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Starting at 0 matches the axis minimum set above.
        mChart.groupBars(0f, groupSpace, barSpace);

        mChart.invalidate();
    }

    class Data {
        public int all;

        public int work;

        public Data(int all, int work) {
            this.all = all;
            this.work = work;
        }
    }
}

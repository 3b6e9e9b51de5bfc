/*
 * Draws per-shop figures as a grouped bar chart on an MPAndroidChart BarChart. The constructor
 * keeps the chart and applies a fixed look once: no touch, an x axis from 1 to 13 with centred
 * labels, a left axis that starts at 0, and a legend inside the top right corner. setData counts
 * the checked shops and then calls setBarChartData once for each checked shop. A call made while
 * the chart holds no data builds a new BarData. Later calls append a data set and regroup the
 * bars, so each x value holds one bar per checked shop.
 */
package com.pelretor.lwb.modules.wallet.chart;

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
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class BarChartHelper {

    private BarChart mBarChart;

    public BarChartHelper(BarChart barChart) {
        mBarChart = barChart;
        initBarChart();
    }

    private void initBarChart() {
        mBarChart.setDrawGridBackground(false);


        mBarChart.getDescription().setEnabled(false);

        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);

        mBarChart.setDrawValueAboveBar(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setLabelCount(13, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The range 1 to 13 with 13 forced labels gives one unit interval to the right of each
        // integer arg from 1 to 12, and the centred labels sit inside those intervals.
        xAxis.setAxisMaximum(13);
        xAxis.setAxisMinimum(1);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The floor of 0 also keeps the -1 placeholder bar that setBarChartData adds for an empty
        // series out of view.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawGridLines(false);

        mBarChart.getAxisRight().setEnabled(false);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(10f);
    }

    /**
     * staticsInfo is read at the same index as shopInfos, so it must hold a list for every index
     * up to the last checked shop.
     */
    public void setData(List<List<DataStaticsInfo>> staticsInfo, List<ShopInfo> shopInfos) {
        // Counts the checked shops; the count becomes selectedNum and sets the bar width and
        // spacing for every series.
        int selectPosition = 0;
        for (int i = 0; i < shopInfos.size(); i++) {
            if (shopInfos.get(i).isChecked()) {
                selectPosition++;
            }
        }

        for (int i = 0; i < shopInfos.size(); i++) {
            if (shopInfos.get(i).isChecked()) {
                // The colour is picked by the shop's index i, not by its rank among the checked
                // shops, so i must stay below the length of Constants.JOYFUL_COLORS.
                setBarChartData(staticsInfo.get(i), shopInfos.get(i).getShopName(), i, selectPosition);
            }
        }
    }

    private void setBarChartData(List<DataStaticsInfo> chartData, String name, int position, int selectedNum) {


        // A null or empty series becomes one entry at x 1 with value -1. The data set and its
        // legend entry still exist, but the bar stays below the y minimum.
        if (chartData == null || chartData.size() == 0) {
            chartData = new ArrayList<>();
            chartData.add(new DataStaticsInfo("1", -1f));
        }

        // MPAndroidChart's group width is groupSpace + n * (barWidth + barSpace), and these values
        // keep it at 1.0 per x unit. For 2 shops, barSpace = 0.92 / 2 / 5 = 0.092 and barWidth =
        // 0.368, so 0.08 + 2 * 0.46 = 1.0.
        float groupSpace = 0.08f;
        float barSpace = (float) (0.92 / selectedNum / 5.0);
        float barWidth = (float) (0.92 / selectedNum / 5.0 * 4);

        // Starts at 12 and drops to the smallest arg in the series; groupBars lays the groups out
        // starting from this x.
        int fromX = 12;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < chartData.size(); i++) {
            DataStaticsInfo staticsInfo = chartData.get(i);
            // A lone series is never grouped, so each bar moves right by 0.5 into the middle of
            // its interval; for example, arg "3" is drawn at x 3.5. parseInt throws if an arg is
            // not an integer string.
            if (selectedNum == 1) {
                yVals1.add(new BarEntry(Integer.parseInt(staticsInfo.getArg()) + 0.5f, staticsInfo.getFloatValue()));
            } else {
                yVals1.add(new BarEntry(Integer.parseInt(staticsInfo.getArg()), staticsInfo.getFloatValue()));
            }

            if (fromX > Integer.parseInt(staticsInfo.getArg())) {
                fromX = Integer.parseInt(staticsInfo.getArg());
            }
        }


        // When data already exists, the new set is appended and every set is regrouped from fromX.
        // groupBars rewrites the entries' x values, which is why grouped entries can use plain
        // integers.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set2 = new BarDataSet(yVals1, name);
            set2.setColor(Constants.JOYFUL_COLORS[position]);
            mBarChart.getBarData().addDataSet(set2);
            mBarChart.getBarData().setDrawValues(false);
            mBarChart.getBarData().setBarWidth(barWidth);
            mBarChart.groupBars(fromX, groupSpace, barSpace);

            // The chart recomputes its bounds from the enlarged data here.
            mBarChart.notifyDataSetChanged();

        } else {
            BarDataSet set1 = new BarDataSet(yVals1, name);
            set1.setColor(Constants.JOYFUL_COLORS[position]);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            // A single series uses a fixed width of 0.3 instead of the computed 0.92 / 1 / 5 * 4 =
            // 0.736.
            if (selectedNum == 1) {
                data.setBarWidth(.3f);
            } else {
                data.setBarWidth(barWidth);
            }

            data.setValueFormatter(new LargeValueFormatter());
            data.setDrawValues(false);

            mBarChart.setData(data);
            mBarChart.invalidate();
        }
    }
}

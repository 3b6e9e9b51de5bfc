/*
 * Shows each shop's share of the summed figures as a donut chart with percentage labels drawn
 * outside the slices. The constructor applies fixed styling and starts a 1400 ms y animation.
 * setData then sums every series except the one at index 0, builds one slice per shop name, and
 * replaces the chart data.
 */
package com.pelretor.lwb.modules.wallet.chart;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;
import com.pelretor.util.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PieChartHelper {

    private PieChart mPieChart;

    public PieChartHelper(PieChart pieChart) {
        this.mPieChart = pieChart;
        initPieChart();
    }

    public void initPieChart() {

        // With percent values, each slice's label is its share of the total; the PercentFormatter
        // set in setData adds the percent sign.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        // The left and right offsets of 20 leave room for the value lines and labels drawn outside
        // the slices.
        mPieChart.setExtraOffsets(20.f, 2.f, 20.f, 2.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius, so the transparent ring shows as a thin
        // band between 58 and 61 just outside the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(false);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // This animation runs when the helper is built, before setData supplies any data.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setEnabled(true);
    }

    public void setData(List<List<DataStaticsInfo>> staticsInfo, List<ShopInfo> shopInfos) {

        // At least two shops are needed because index 0 is skipped below; with one or none, the
        // chart keeps whatever data it already shows.
        if (shopInfos == null || shopInfos.size() <= 1) {
            return;
        }
        HashMap<String, Float> map = new HashMap<>();

        // Starts at 1, so the shop at index 0 never gets a slice. staticsInfo must hold a list for
        // every index up to shopInfos.size() - 1.
        for (int i = 1; i < shopInfos.size(); i++) {
            // The total is built in double through Arith.add and narrowed to float only when it is
            // stored in the map.
            double amount = 0;
            for (int j = 0; j < staticsInfo.get(i).size(); j++) {
                amount = Arith.add(amount, staticsInfo.get(i).get(j).getFloatValue());
            }
            // The map is keyed by shop name, so a later shop with the same name replaces the
            // earlier shop's total.
            map.put(shopInfos.get(i).getShopName(), (float) amount);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        // HashMap iteration order is unspecified, so the slice order, and with it the
        // JOYFUL_COLORS entry each shop gets, need not follow the shop list.
        for (String key : map.keySet()) {
            entries.add(new PieEntry(map.get(key), key));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(Constants.JOYFUL_COLORS);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }
}

/*
 * Sets up an MPAndroidChart pie as a thin ring with no labels, legend, description, rotation or
 * tap highlight, then feeds it trace records grouped by usage. The constructor applies the styling
 * once. setData can then be called repeatedly, each call replacing the chart data and redrawing.
 * Slices follow the same first-seen usage order as the rows PieAdapter builds from the same
 * records, with colors drawn from the same palette.
 */
package com.pelretor.lwb.modules.material_manager.chart;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.util.Arith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PieChartHelper {
    private PieChart mPieChart;

    public PieChartHelper(PieChart pieChart) {
        this.mPieChart = pieChart;
        initPieChart();
    }

    public void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setExtraOffsets(5.f, 10.f, 5.f, 10.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        // The hole covers 80 percent of the radius, leaving only a narrow ring.
        mPieChart.setHoleRadius(80f);

        mPieChart.setDrawEntryLabels(false);

        mPieChart.setDrawCenterText(false);

        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);

        // The entry animation is started once here, at construction, not on each setData.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
    }

    public void setData(List<MaterialTraceInfo> traceInfos) {
        // Sum the amounts per usage, keeping the first-seen order
        LinkedHashMap<String, Float> map = new LinkedHashMap<>();
        for (int i = 0; i < traceInfos.size(); i++) {
            MaterialTraceInfo info = traceInfos.get(i);
            if (map.containsKey(info.getUsage())) {
                // Sums are kept as float because PieEntry stores float values.
                map.put(info.getUsage(), (float) Arith.add(map.get(info.getUsage()), info
                        .getAmount()));
            } else {
                map.put(info.getUsage(), (float) info.getAmount());
            }
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (String key : map.keySet()) {
            entries.add(new PieEntry(map.get(key), key));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(Constants.JOYFUL_COLORS);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);

        mPieChart.setData(data);

        // Clears any previous highlight so a stale selection does not carry over to the new data.
        mPieChart.highlightValues(null);

        // invalidate makes the chart redraw with the new data.
        mPieChart.invalidate();
    }
}

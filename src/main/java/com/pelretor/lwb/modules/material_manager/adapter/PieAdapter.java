/*
 * Turns a list of trace records into rows of a pie legend. setListData groups amounts by usage,
 * computes each group's share of the total and hands the rows to the adapter. convert then prints
 * the name, formatted amount and percentage beside a colored circle. Groups keep the order in
 * which their usage first appears.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.widget.CircleView;
import com.pelretor.util.Arith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PieAdapter extends BaseQuickAdapter<PieAdapter.Item, BaseViewHolder> {

    /**
     * One legend row, holding the usage name, its summed amount and its share of the total as a
     * percentage from 0 to 100.
     */
    class Item {
        float percent;
        String name;
        double amount;

        public Item(float percent, double amount, String name) {
            this.percent = percent;
            this.amount = amount;
            this.name = name;
        }
    }

    private String mUnit;
    private UnitType mType;

    public PieAdapter(String unit, UnitType type) {
        super(R.layout.recyclerview_item_pie);
        mUnit = unit;
        mType = type;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, PieAdapter.Item item) {
        helper.setText(R.id.tv_text, String.format("%s：%s(%.01f%%)", item.name, getFormatAmount
                (item.amount), item.percent));
        CircleView circleView = (CircleView) helper.getView(R.id.circle_view);
        // Colors cycle every ten rows by layout position.
        circleView.setColor(Constants.JOYFUL_COLORS[helper.getLayoutPosition() % 10]);
    }

    @SuppressLint("DefaultLocale")
    private String getFormatAmount(double value) {
        if (UnitType.GE.equals(mType)) {
            return String.format("%.0f%s", value, mUnit);
        } else {
            return String.format("%.02f%s", value, mUnit);
        }
    }

    public void setListData(List<MaterialTraceInfo> traceInfos) {
        // The grand total is computed in a separate first pass, since every share divides by it.
        double allCount = 0;
        for (MaterialTraceInfo info : traceInfos) {
            allCount = Arith.add(allCount, info.getAmount());
        }
        LinkedHashMap<String, Double> map = new LinkedHashMap<>();
        for (int i = 0; i < traceInfos.size(); i++) {
            MaterialTraceInfo info = traceInfos.get(i);
            if (map.containsKey(info.getUsage())) {
                map.put(info.getUsage(), Arith.add(map.get(info.getUsage()), info.getAmount()));
            } else {
                map.put(info.getUsage(), info.getAmount());
            }
        }
        List<Item> listPie = new ArrayList<>();
        for (String key : map.keySet()) {
            // Example: amounts 30 for usage A, 10 for B and 60 for A give a total of 100, with
            // rows A 90 at 90.0% and B 10 at 10.0%. An empty list yields no rows.
            listPie.add(new Item((float) (map.get(key) / allCount * 100), map.get(key), key));
        }
        setNewData(listPie);
    }
}

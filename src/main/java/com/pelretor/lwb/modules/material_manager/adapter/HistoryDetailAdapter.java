/*
 * Binds each stock-trace record to a list row that shows who holds the stock and how much remains.
 * convert fills both cells. The stock figure goes through getFormatAmount, which uses the unit and
 * unit type fixed at construction for every row.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;

/**
 * @describe 材料历史轨迹 列表的 适配器
 */

public class HistoryDetailAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {

    private UnitType unitType;
    private String unit;

    public HistoryDetailAdapter(String unit, UnitType unitType) {
        super(R.layout.recyclerview_item_history_detail);
        this.unit = unit;
        this.unitType = unitType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTraceInfo item) {
        // A construction-company holder shows only the owner name. Any other holder type gets its
        // type name on a first line, above the owner name.
        if (UserType.CONSTRUCTIONCOMPANY.equals(item.getUserType())) {
            helper.setText(R.id.tv_name, item.getOwnerName());
        } else {
            helper.setText(R.id.tv_name, String.format("%s\n%s", item.getUserTypeName(), item
                    .getOwnerName()));
        }

        helper.setText(R.id.tv_stock, String.format("当前库存：%s", getFormatAmount(item
                .getAmount())));
    }

    @SuppressLint("DefaultLocale")
    public String getFormatAmount(double value) {
        // GE amounts print with no decimals and other types with two, rounded half-up, with the
        // unit appended directly; e.g. 2.5 gives "3" plus the unit for GE and "2.50" plus the unit
        // otherwise.
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", value, unit);
        } else {
            return String.format("%.02f%s", value, unit);
        }
    }
}

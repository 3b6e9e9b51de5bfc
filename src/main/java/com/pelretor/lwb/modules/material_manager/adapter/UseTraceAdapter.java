/*
 * Binds usage records to rows showing each record's name, its usage and its amount, formatted with
 * the unit and unit type given at construction.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;

/**
 * @describe 材料历史轨迹 列表的 适配器
 */

public class UseTraceAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {
    private String mUnit;
    private UnitType mType;

    public UseTraceAdapter(String unit, UnitType type) {
        super(R.layout.recyclerview_item_use_trace);
        mUnit = unit;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTraceInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_usage, item.getUsage());
        helper.setText(R.id.tv_count, getFormatAmount(item
                .getAmount()));
    }

    @SuppressLint("DefaultLocale")
    public String getFormatAmount(double value) {
        // GE counts drop the fraction (7.6 becomes "8") and any other type keeps two places (7.6
        // becomes "7.60"). The formatter uses the default locale, so the decimal separator follows
        // the device.
        if (UnitType.GE.equals(mType)) {
            return String.format("%.0f%s", value, mUnit);
        } else {
            return String.format("%.02f%s", value, mUnit);
        }
    }

}

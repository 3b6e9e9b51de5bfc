/*
 * Fills each cell of the nested trace grid with an entry's formatted amount and its source name.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;

public class TraceInsideAdapter extends BaseQuickAdapter<MaterialTraceInfo.Trace, BaseViewHolder> {
    private String mUnit;
    private UnitType mType;

    public TraceInsideAdapter(String unit, UnitType type) {
        super(R.layout.recyclerview_item_trace_inside);
        mUnit = unit;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTraceInfo.Trace item) {
        // A null entry sets no text on the cell.
        if (item != null) {
            helper.setText(R.id.tv_count, getFormatAmount(item.amount));
            helper.setText(R.id.tv_come_from, item.name);
        }
    }

    @SuppressLint("DefaultLocale")
    public String getFormatAmount(double value) {
        // Whole numbers are used for GE and two decimals otherwise, rounded half-up, with the unit
        // appended without a space; e.g. 4 prints as "4.00" plus the unit unless the type is GE.
        if (UnitType.GE.equals(mType)) {
            return String.format("%.0f%s", value, mUnit);
        } else {
            return String.format("%.02f%s", value, mUnit);
        }
    }
}

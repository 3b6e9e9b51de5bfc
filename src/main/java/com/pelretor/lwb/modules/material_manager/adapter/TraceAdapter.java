/*
 * Shows trace records as dated rows, each holding a nested three-column grid of its trace entries.
 * On every bind, convert rebuilds the inner list with a fresh TraceInsideAdapter that uses this
 * adapter's unit settings. All the nested lists share one divider decoration.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.material_manager.itemDecoration.DividerGridItemDecoration;

/**
 * @describe 材料溯源信息的 适配器
 */

public class TraceAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {

    private String mUnit;
    private UnitType mType;
    private DividerGridItemDecoration mDivider;

    public TraceAdapter(String unit, UnitType type) {
        super(R.layout.recyclerview_item_trace);
        mUnit = unit;
        mType = type;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, MaterialTraceInfo item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_trace_inside);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        TraceInsideAdapter traceInsideAdapter = new TraceInsideAdapter(mUnit, mType);
        recyclerView.setAdapter(traceInsideAdapter);
        // The single divider is created lazily on first bind and then shared by every nested list.
        if (mDivider == null) {
            mDivider = new DividerGridItemDecoration(mContext);
        }
        // Removing the divider before adding it keeps a recycled row from stacking the same
        // divider twice when it is bound again.
        recyclerView.removeItemDecoration(mDivider);
        recyclerView.addItemDecoration(mDivider);
        traceInsideAdapter.setNewData(item.getRecyclerViewData());
        // The date prints as the year on one line, then the month and day.
        helper.setText(R.id.tv_date, String.format("%d年\n%d月%d日", item.getYear(), item
                .getMonth(), item.getDay()));
    }
}

/*
 * Binds MaterialTransaction rows showing a combined type-and-material name, the formatted amount
 * after a fixed prefix, and the transaction time as yyyy-MM-dd HH:mm. The amount is tinted yellow
 * for TOOL items and light blue for every other material type.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.util.DateUtils;

public class DeleteListAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
    public DeleteListAdapter() {
        super(R.layout.recyclerview_item_delete_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {
        helper.setText(R.id.tv_name, String.format("%s：%s", item.getMaterialTypeName(), item.getMaterialName()));
        helper.setText(R.id.tv_count, String.format("余料%s", item.getFormatAmount()));
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
        // Both branches set the colour because row views are recycled and would otherwise keep the
        // previous item's tint.
        if (MaterialType.TOOL.equals(item.getMaterialType())) {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.n_yellow));
        } else {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.n_blue_light));
        }
    }
}

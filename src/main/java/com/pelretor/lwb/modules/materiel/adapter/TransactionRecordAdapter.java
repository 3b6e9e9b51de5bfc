/*
 * Binds material consumption records, each showing a time, an amount and a material name, with
 * change and revoke actions.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.util.DateUtils;

public class TransactionRecordAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {

    public TransactionRecordAdapter() {
        super(R.layout.recyclerview_item_transaction_record);

    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {

        // The transaction time is formatted as year-month-day with hours and minutes.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
        helper.setText(R.id.tv_count, String.format("消耗%s", item.getFormatAmount()));
        helper.setText(R.id.tv_name, item.getMaterialName());
        // The change and revoke taps both go to the adapter's child-click listener, which tells
        // them apart by view id.
        helper.addOnClickListener(R.id.tv_change);
        helper.addOnClickListener(R.id.tv_revoke);

    }

}

/*
 * Lists a purchase's history records. Each row shows the purchase time as year-month-day
 * hour:minute and the formatted amount. WatchPurchaseActivity fills this list with the fetched
 * history and attaches the empty view.
 */
package com.pelretor.lwb.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.util.DateUtils;

public class WatchPurchaseAdapter extends BaseQuickAdapter<MaterialPerchase, BaseViewHolder> {

    public WatchPurchaseAdapter() {
        super(R.layout.recyclerview_item_watch_purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPerchase item) {
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getPerchaseTime()));
        helper.setText(R.id.tv_purchase, String.format("采购：%s", item.getFormatAmount()));
    }
}

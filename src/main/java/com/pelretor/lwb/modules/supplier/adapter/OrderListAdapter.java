/*
 * Binds each MaterialOrder to an order-list card with creation time, order number, company, total
 * price and a coloured status. Taps on the card's delete, detail and delivery buttons go to the
 * adapter's child-click listener.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrderStatus;
import com.pelretor.util.DateUtils;

public class OrderListAdapter extends BaseQuickAdapter<MaterialOrder, BaseViewHolder> {


    public OrderListAdapter() {
        super(R.layout.recyclerview_item_order_list);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, MaterialOrder item) {

        // No separator is added: the prefix 创建时间 is followed directly by the formatted time, and
        // 订单号 likewise by the code.
        helper.setText(R.id.tv_date, String.format("创建时间%s", DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime())));
        helper.setText(R.id.tv_order_num, String.format("订单号%s", item.getOrderCode()));
        helper.setText(R.id.tv_company, item.getConstructionCompanyName());

        helper.setText(R.id.tv_money, String.format("总价:¥%.02f", item.getPrice()));

        helper.setText(R.id.tv_status, item.getStatusStr());
        // Green for NORMAL and dark red for any other status; the colour is set on every bind, so
        // a recycled card never keeps the previous one.
        if (MaterialOrderStatus.NORMAL.equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.lwb_green));
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red_dark));
        }

        // The handler set on this adapter tells the three buttons apart by view id.
        helper
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_delivery);
    }
}

/*
 * Binds a SupplierDeliveryItem to an order item row with name, type, spec, quantity and total
 * price; hasBtn decides whether the change and delete buttons appear.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class OrderItemAdapter extends BaseQuickAdapter<SupplierDeliveryItem, BaseViewHolder> {

    private boolean hasBtn;

    public OrderItemAdapter(boolean hasBtn) {
        super(R.layout.recyclerview_item_material_order_item);
        this.hasBtn = hasBtn;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, SupplierDeliveryItem item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type, item.getTypeName());

        helper.setText(R.id.tv_model, String.format("规格:%s", item.getModel()));
        helper.setText(R.id.tv_num, String.format("数量:%s", item.getFormatAmountWithUnit()));
        helper.setText(R.id.tv_price, String.format("总价:¥%.02f", item.getPrice()));

        // setGone shows both buttons only when hasBtn is true and removes them otherwise.
        helper.setGone(R.id.btn_change, hasBtn);
        helper.setGone(R.id.btn_delete, hasBtn);

        // Clicks are registered even when the buttons are hidden. They reach the adapter's
        // child-click listener, which tells the two buttons apart by view id.
        helper.addOnClickListener(R.id.btn_change);
        helper.addOnClickListener(R.id.btn_delete);
    }
}

/*
 * Binds one supplier delivery item per row: name, type name, model and formatted amount with unit,
 * plus change and delete buttons whose clicks reach the adapter's child click listener.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class SupplierItemAdapter extends BaseQuickAdapter<SupplierDeliveryItem, BaseViewHolder> {

    public SupplierItemAdapter() {
        super(R.layout.recyclerview_item_supplier_item);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, SupplierDeliveryItem item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_type, item.getTypeName())
                .setText(R.id.tv_model, String.format("规格:%s", item.getModel()))
                .setText(R.id.tv_num, String.format("数量:%s", item.getFormatAmountWithUnit()));

                // Registering these ids is what routes their taps to the listener set by the
                // hosting screen, which must tell the two apart by view id.
                helper.addOnClickListener(R.id.btn_change);
                helper.addOnClickListener(R.id.btn_delete);

    }
}

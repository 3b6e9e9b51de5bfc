/*
 * Adapter that inflates recyclerview_item_delivery for each String item; convert writes nothing,
 * so a row shows only the layout's own content.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;

public class DeliveryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DeliveryAdapter() {
        super(R.layout.recyclerview_item_delivery);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}

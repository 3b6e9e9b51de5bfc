/*
 * Binds a SupplierDeliveryItem to a list row with name, type, spec, quantity and total price.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class ItemListAdapter extends BaseQuickAdapter<SupplierDeliveryItem, BaseViewHolder> {


    public ItemListAdapter() {
        super(R.layout.recyclerview_item_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierDeliveryItem item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type, item.getTypeName());

        helper.setText(R.id.tv_model, String.format("规格:%s", item.getModel()));
        helper.setText(R.id.tv_num, String.format("数量:%s", item.getFormatAmountWithUnit()));
        // %.02f prints the price with two decimals; for example, 12.5 becomes 总价:¥12.50.
        helper.setText(R.id.tv_price, String.format("总价:¥%.02f", item.getPrice()));
    }
}

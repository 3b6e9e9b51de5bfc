/*
 * Binds MaterialPerchase items into the same row layout that the material selection list uses.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;

public class SelectPurchaseAdapter extends BaseQuickAdapter<MaterialPerchase, BaseViewHolder> {

    public SelectPurchaseAdapter() {
        super(R.layout.recyclerview_item_select_material);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPerchase item) {

        // The row shows only the material name taken from the purchase entry.
        helper.setText(R.id.tv_name, item.getMaterialName());
    }

}

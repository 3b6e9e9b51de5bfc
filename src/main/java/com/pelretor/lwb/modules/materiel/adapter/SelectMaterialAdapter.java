/*
 * Binds each Material to a single-name row for selection.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.Material;

public class SelectMaterialAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

    public SelectMaterialAdapter() {
        super(R.layout.recyclerview_item_select_material);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {

        // Only the name is bound, so rows differ by nothing else.
        helper.setText(R.id.tv_name, item.getName());
    }

}

/*
 * Lists MaterialBudget entries by material name, with one single-layout row per item.
 */
package com.pelretor.lwb.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;

public class SelectCategoryAdapter extends BaseQuickAdapter<MaterialBudget, BaseViewHolder> {

    public SelectCategoryAdapter() {
        super(R.layout.recyclerview_item_select_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBudget item) {
        helper.setText(R.id.tv_name, item.getMaterialName());
    }
}

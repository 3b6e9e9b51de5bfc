/*
 * Binds each MaterialBudget to a row showing its name, its formatted budget amount and its
 * formatted purchased amount, and shows the alarm label once purchases reach the reminder
 * threshold.
 */
package com.pelretor.lwb.modules.material_budget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;

public class BudgetAdapter extends BaseQuickAdapter<MaterialBudget, BaseViewHolder> {

    public BudgetAdapter() {
        super(R.layout.recyclerview_item_budget);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBudget item) {
        helper.setText(R.id.tv_material_name, item.getMaterialName());
        helper.setText(R.id.tv_budget, String.format("预算量：%s", item.getFormatAmount()));
        helper.setText(R.id.tv_purchase, String.format("累计已采购：%s", item.getFormatPurchaseAmount()));

        // With reminders enabled, a threshold of 100 and 100 purchased, the label is made visible.
        // In any other case it is gone.
        if (item.getEnableReminding() == 1 && item.getAmountReminding() <= item.getTotalPerchaseAmount()) {
            helper.setGone(R.id.tv_alarm, true);
        } else {
            helper.setGone(R.id.tv_alarm, false);
        }
    }
}

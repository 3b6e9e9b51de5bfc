/*
 * Binds each MaterialBudget to a history row that shows its creation time, formatted as
 * year-month-day hour:minute, and its formatted budget amount.
 */
package com.pelretor.lwb.modules.material_budget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.util.DateUtils;

public class BudgetHistoryAdapter extends BaseQuickAdapter<MaterialBudget, BaseViewHolder> {

    public BudgetHistoryAdapter() {
        super(R.layout.recyclerview_item_budget_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBudget item) {
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime()));
        helper.setText(R.id.tv_budget, String.format("预算量：%s", item.getFormatAmount()));
    }
}

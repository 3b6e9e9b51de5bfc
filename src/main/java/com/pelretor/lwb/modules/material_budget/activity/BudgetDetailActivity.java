/*
 * Shows one budget history entry. launchMe passes the entry in the intent, and initEventAndData
 * copies its time, material name, amount, unit and note into the layout's fields.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.DateUtils;

public class BudgetDetailActivity extends SimpleActivity {
    private static final String INTENT_HISTORY = "history";

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    @Override
    protected void initEventAndData() {
        // The key must match the one launchMe writes; if the extra is missing, history is null and
        // the first getter call throws NullPointerException.
        MaterialBudget history = (MaterialBudget) getIntent().getSerializableExtra(INTENT_HISTORY);

        // DateUtils renders createTime as year-month-day followed by hours and minutes.
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", history.getCreateTime()));
        mEtxName.setValue(history.getMaterialName());
        // The amount is shown without its unit because the unit has its own field.
        mEtxCount.setValue(history.getFormatAmountWithoutUnit());
        mEtxUnit.setValue(history.getMaterialUnit());
        mEtxNote.setValue(history.getNote());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_detail;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    public static void launchMe(Activity activity, MaterialBudget history) {
        Intent intent = new Intent(activity, BudgetDetailActivity.class);
        intent.putExtra(INTENT_HISTORY, history);
        activity.startActivity(intent);
    }
}

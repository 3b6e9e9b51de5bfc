/*
 * Displays one material purchase record: launchMe puts the record into the launching Intent, and
 * initEventAndData reads it back and fills the name, amount, unit, note and purchase-time views
 * from it. Tapping the title's left image closes the screen.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.DateUtils;

/**
 * 物料采购历史记录具体项目
 */
public class PurchaseDetailActivity extends SimpleActivity {

    /**
     * Extra key shared by launchMe, which writes the record, and initEventAndData, which reads it;
     * if the two disagree, getSerializableExtra finds nothing and the record is null.
     */
    private static final String INTENT_HISTORY = "history";

    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;

    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;

    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected void initEventAndData() {
        // Expects the MaterialPerchase that launchMe put under INTENT_HISTORY.
        MaterialPerchase item = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_HISTORY);
        mEtxName.setValue(item.getMaterialName());
        // The amount is shown without its unit because the unit has its own field just below.
        mEtxCount.setValue(item.getFormatAmountWithoutUnit());
        mEtxUnit.setValue(item.getMaterialUnit());
        mEtxNote.setValue(item.getNote());
        // The purchase time is formatted to the minute on a 24-hour clock, year-month-day then
        // hour:minute.
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getPerchaseTime()));
    }

    @OnClick(R.id.title_left_img)
    void back() {
        finish();
    }

    /**
     * Starts with a plain startActivity, so nothing is returned to the caller.
     */
    public static void launchMe(Activity activity, MaterialPerchase item) {
        Intent intent = new Intent(activity, PurchaseDetailActivity.class);
        intent.putExtra(INTENT_HISTORY, item);
        activity.startActivity(intent);
    }
}

/*
 * Edits the low-stock alert of one warehouse item passed in by launchMe. initView shows the item's
 * name, stock and unit, sets the checkbox from the item's enabled flag, and fills and unlocks the
 * threshold field only when alerting is on. submit checks the threshold, posts the flag and
 * threshold in the query string, and on success writes both back into mItem and finishes. The
 * checkbox listener keeps the field's editability and text in step with the checked state.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

/**
 * 库存预警
 */
public class StockAlarmActivity extends BaseActivity {

    /**
     * Key for the WarehouseItem extra. initView dereferences the item, so launchMe must receive a
     * non-null one.
     */
    private static final String INTENT_ITEM = "item";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.et_alarm)
    EditText mEtAlarm;
    @BindView(R.id.cb_stock)
    CheckBox mCbStock;
    /**
     * Item from the launch intent, updated in place after a successful save.
     */
    WarehouseItem mItem;

    @Override
    public Integer getNameResId() {
        return R.string.title_stock_alarm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_stock_alarm;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Goes ahead when alerting is off, or when the threshold is non-empty, not a lone dot and
        // above zero. Checked with "0" or a blank field is refused; unchecked always passes.
        if (!mCbStock.isChecked() || (!TextUtils.isEmpty(mEtAlarm.getText().toString())
                && !".".equals(mEtAlarm.getText().toString().trim())
                && Double.valueOf(mEtAlarm.getText().toString()) > 0)) {
            // With alerting off, the threshold is sent as "0" rather than the "关闭" text the field
            // shows.
            OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/materialWarehouseItem/update/reminding"
                            + String.format("?token=%s&id=%s&enableReminding=%d&amountReminding=%s",
                            getCenter().getUserTokenFromSharePre(),
                            mItem.getId(),
                            mCbStock.isChecked() ? 1 : 0,
                            mCbStock.isChecked() ? mEtAlarm.getText().toString() : "0"),
                    new BaseResultCallback<HttpResult>() {
                        @Override
                        public void onResponse(HttpResult response) {
                            // Only code 1 updates mItem. Any other code leaves the screen open and
                            // shows no message.
                            if (response.getCode() == 1) {
                                T.showShort("修改成功");
                                if (mCbStock.isChecked()) {
                                    // Parses again the same text that passed the check in submit.
                                    mItem.setAlertMinAmount(Double.valueOf(mEtAlarm.getText().toString()));
                                }
                                mItem.setEnableAlertAmount(mCbStock.isChecked() ? 1 : 0);
                                finish();
                            }
                        }
                    });
        } else {
            T.showShort("请输入正确数字");
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        mEtxName.setValue(mItem.getMaterialName());
        // Formats with two decimals in the default locale, so 3.5 shows as "3.50"; some locales
        // use a comma instead of the dot.
        mEtxStock.setValue(String.format("%.02f", mItem.getAmount()));
        mEtxUnit.setValue(mItem.getUnitType().getName());
        mCbStock.setChecked(mItem.getEnableAlertAmount() == 1);
        // Attached after setChecked, so setting the initial state does not run the listener and
        // overwrite the field.
        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAlarmEditable(isChecked);
                // Checking clears the field for new input. Unchecking shows "关闭" in a field that
                // can no longer take focus.
                if (isChecked) {
                    mEtAlarm.setText("");
                } else {
                    mEtAlarm.setText("关闭");
                }
            }
        });
        // A stored threshold of 0 leaves the field empty even when alerting is on.
        if (mItem.getEnableAlertAmount() == 1 && mItem.getAlertMinAmount() != 0) {
            mEtAlarm.setText(mItem.getAlertMinFormatAmountWithOutUnit());
        }
        setAlarmEditable(mItem.getEnableAlertAmount() == 1);
    }

    private void setAlarmEditable(boolean canEdit) {
        // Setting both focus flags locks or unlocks typing without disabling the view.
        mEtAlarm.setFocusable(canEdit);//是否获取焦点
        mEtAlarm.setFocusableInTouchMode(canEdit);
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, StockAlarmActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        // Started without a result, so the caller is not told about the change.
        activity.startActivity(intent);
    }
}

/*
 * Edits the low-stock reminder of one purchase record. initView reads the record from the Intent,
 * fills the name, stock and unit, and sets the checkbox and threshold field from enableReminding.
 * Checking the box makes the field focusable and clears it; unchecking locks the field and shows a
 * closed label. submit validates the threshold and posts the flag and amount. On success it
 * updates the record in memory, posts it in a PurchaseAlarmEvent over EventBus and finishes.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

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
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.modules.material_purchase.event.PurchaseAlarmEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 *         库存状态的预警配置
 */
public class SettingAlarmActivity extends BaseActivity {

    /**
     * Key under which launchMe stores the record and from which initView reads it.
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
     * The record being edited. initView sets it, and a successful update changes it in place
     * before it is sent in the event.
     */
    MaterialPerchase mItem;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @OnClick(R.id.btn_submit)
    void submit() {

        // flag and amount stay 0 when the reminder box is unchecked, so turning the reminder off
        // posts enableReminding=0 and amountReminding=0.
        boolean errorFlag = false;
        int flag = 0;
        double amount = 0;
        if (mCbStock.isChecked()) {
            flag = 1;
            // Rejects an empty field, a lone ".", or any value not above zero. For example, "0" or
            // "-3" set errorFlag, while "12.5" passes and becomes an amount of 12.5.
            if (TextUtils.isEmpty(mEtAlarm.getText().toString()) || ".".equals(mEtAlarm.getText().toString().trim())
                    || Double.valueOf(mEtAlarm.getText().toString()) <= 0) {
                errorFlag = true;
            } else {
                amount = Double.valueOf(mEtAlarm.getText().toString());
            }
        }
        if (errorFlag) {
            T.showShort("请输入正确数字");
        } else {

            // Locale.US keeps the decimal separator a dot, and %f writes six decimals, so 12.5 is
            // sent as 12.500000.
            String url = "https://www.service.example/lwbaoproSvc/gwn/s/materialPerchase/update/reminding"
                    + String.format(Locale.US, "?token=%s&id=%s&enableReminding=%d&amountReminding=%f", getCenter().getUserTokenFromSharePre(),
                    mItem.getId(), flag, amount);
            OkHttpClientManager.postAsyn(url,
                    new BaseResultCallback<HttpResult>() {
                        @Override
                        public void onResponse(HttpResult response) {
                            if (response.getCode() == 1) {
                                T.showShort("修改成功");
                                // The threshold is read again from the field rather than taken
                                // from amount. When the box is unchecked, the stored threshold is
                                // left unchanged.
                                if (mCbStock.isChecked()) {
                                    mItem.setAmountReminding(Double.valueOf(mEtAlarm.getText().toString()));
                                }
                                // enableReminding is set from the checkbox state when the response
                                // arrives: 1 if checked, otherwise 0.
                                mItem.setEnableReminding(mCbStock.isChecked() ? 1 : 0);
                                EventBus.getDefault().post(new PurchaseAlarmEvent(mItem));
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        mItem = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_ITEM);
        mEtxName.setValue(mItem.getMaterialName());
        // %.02f rounds to two decimals; for example, 3.456 is shown as "3.46".
        mEtxStock.setValue(String.format("%.02f", mItem.getCurrentWarehouseAmount()));
        mEtxUnit.setValue(mItem.getMaterialUnit());
        // Only enableReminding == 1 counts as enabled. setChecked runs before the listener is
        // attached, so this initial state does not trigger the text reset.
        setAlarmEditable(mItem.getEnableReminding() == 1 ? true : false);
        mCbStock.setChecked(mItem.getEnableReminding() == 1 ? true : false);
        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAlarmEditable(isChecked);
                // Checking clears the field for new input; unchecking shows the closed label in a
                // field that can no longer be focused.
                if (isChecked) {
                    mEtAlarm.setText("");
                } else {
                    mEtAlarm.setText("关闭");
                }
            }
        });
        // The field is prefilled only when reminding is enabled and the stored threshold is
        // nonzero, so a zero threshold leaves it empty.
        if (mItem.getEnableReminding() == 1) {
            if (mItem.getAmountReminding() != 0) {
                mEtAlarm.setText(mItem.getFormatAmountWithoutUnit(mItem.getAmountReminding()));
            }
        }
    }

    /**
     * Both focus flags are switched so the field can be reached neither by keyboard nor by touch
     * when disabled, while code can still set its text.
     */
    private void setAlarmEditable(boolean canEdit) {
        mEtAlarm.setFocusable(canEdit);
        mEtAlarm.setFocusableInTouchMode(canEdit);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_stock_alarm;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_stock_alarm;
    }

    public static void launchMe(Activity activity, MaterialPerchase item) {
        Intent intent = new Intent(activity, SettingAlarmActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }
}

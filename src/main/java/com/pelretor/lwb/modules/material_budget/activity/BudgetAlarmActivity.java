/*
 * Edits the stock reminder of one material budget. A checkbox turns the reminder on or off, and a
 * 0–100 seek bar sets its threshold as a percentage of the budget amount. initView fills the form
 * from the budget that launchMe put in the intent, and both listeners keep the alarm label current
 * through changeAlarmText. On success, submit writes the new values into that same budget object,
 * posts it in a ChangeAlarmEvent and closes the screen.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.modules.material_budget.event.ChangeAlarmEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class BudgetAlarmActivity extends BaseActivity {
    private static final String INTENT_BUDGET = "budget";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;
    @BindView(R.id.cb_stock)
    CheckBox mCbStock;
    @BindView(R.id.ll_alarm)
    LinearLayout mLlAlarm;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    /**
     * Read from the intent in initView; submit writes the new reminder flag and amount back into
     * it before posting it in the event.
     */
    MaterialBudget mBudget;

    @Override
    protected void initView() {
        mBudget = (MaterialBudget) getIntent().getSerializableExtra(INTENT_BUDGET);
        mEtxName.setValue(mBudget.getMaterialName());
        mEtxCount.setValue(mBudget.getFormatAmountWithoutUnit());
        mEtxUnit.setValue(mBudget.getMaterialUnit());

        // With a cap of 100, changeAlarmText and submit can read the progress value directly as a
        // percentage.
        mSeekBar.setMax(100);
        // Only the value 1 counts as enabled, which matches the 1/0 flag that submit sends.
        if (mBudget.getEnableReminding() == 1) {
            mSeekBar.setProgress(mBudget.getAlarmPercent());
            mTvAlarm.setText(String.format("%d%% (%s)", mBudget.getAlarmPercent(), mBudget.getFormatAmountReminding()));
            mCbStock.setChecked(true);
            mLlAlarm.setVisibility(View.VISIBLE);
        } else {
            mTvAlarm.setText("关闭");
            mCbStock.setChecked(false);
            mLlAlarm.setVisibility(View.GONE);
        }

        // The listeners are attached after the initial setProgress and setChecked calls, so they
        // don't fire for the starting state. The label therefore keeps the preformatted reminding
        // amount until the user moves the bar or toggles the box.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeAlarmText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box again recomputes the label from the current bar position rather
                // than restoring the stored amount.
                if (isChecked) {
                    changeAlarmText();
                    mLlAlarm.setVisibility(View.VISIBLE);
                } else {
                    mTvAlarm.setText("关闭");
                    mLlAlarm.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Reminder threshold is the chosen percentage of the budget amount
        final double amountReminding = mSeekBar.getProgress() * Double.valueOf(mEtxCount.getValue()) / 100;
        final int enable = mCbStock.isChecked() ? 1 : 0;

        // Locale.US keeps a dot as the decimal separator, and %.02f rounds to two places, so
        // progress 30 on a count of 200 sends amountReminding=60.00. The amount is sent even when
        // the box is unchecked and enable is 0.
        String url = "https://budget-api.example/proSvc/gwn/s/materialBudget/update/reminding" + String.format(Locale.US, "?token=%s&id=%s&enableReminding=%d&amountReminding=%.02f",
                getCenter().getUserTokenFromSharePre(), mBudget.getId(), enable, amountReminding);

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 updates the budget and closes the screen; any other code
                        // leaves the form open with no message from this callback.
                        if (response.getCode() == 1) {
                            T.showShort("修改成功");
                            // The budget keeps the unrounded amount, not the two-decimal value
                            // that was sent in the query.
                            mBudget.setAmountReminding(amountReminding);
                            mBudget.setEnableReminding(enable);
                            EventBus.getDefault().post(new ChangeAlarmEvent(mBudget));
                            finish();
                        }
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void changeAlarmText() {
        // Shows the same product that submit sends, with the unit appended: progress 25, count 80
        // and unit m give 25% (20.00m). Double.valueOf needs the count field to hold numeric text,
        // or it throws NumberFormatException.
        mTvAlarm.setText(String.format("%d%% (%.02f%s)", mSeekBar.getProgress(),
                mSeekBar.getProgress() * Double.valueOf(mEtxCount.getValue()) / 100,
                mEtxUnit.getValue()));
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_change_budget;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_alarm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Stores the budget under the same key that initView reads back.
     */
    public static void launchMe(Activity activity, MaterialBudget budget) {
        Intent intent = new Intent(activity, BudgetAlarmActivity.class);
        intent.putExtra(INTENT_BUDGET, budget);
        activity.startActivity(intent);
    }
}

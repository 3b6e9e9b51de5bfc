/*
 * Edits the amount and note of one material budget. initView fills the name and unit from the
 * intent budget and sets the count field's input type from its unit type. submit checks the count
 * and asks for confirmation in a dialog, and only the dialog's positive button calls changeBudget.
 * changeBudget sends the new amount in the query and the note as a JSON body. On success the
 * screen closes, and BudgetHistoryActivity reloads in its onResume.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import org.json.JSONObject;

import java.util.Locale;

public class ChangeBudgetActivity extends BaseActivity {
    private static final String INTENT_BUDGET = "budget";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    /**
     * Read once in initView and never changed here, so other screens learn the new amount only by
     * reloading.
     */
    MaterialBudget mBudget;

    @Override
    protected void initView() {
        mBudget = (MaterialBudget) getIntent().getSerializableExtra(INTENT_BUDGET);
        mEtxName.setValue(mBudget.getMaterialName());
        mEtxUnit.setValue(mBudget.getMaterialUnit());
        // UnitType.GE makes the count field take whole numbers. Every other unit type allows decimals.
        if (UnitType.GE.equals(mBudget.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // When checkNumIsRight returns true, submission stops here with a toast, before any dialog
        // is shown.
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
            return;
        }

        // The message puts the entered count and the unit together with no space, so count 12 and
        // unit t read 12t. A null negative listener just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(String.format("修改预算：%s  %s%s", mBudget.getMaterialName(), mEtxCount.getValue(), mBudget.getMaterialUnit()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeBudget();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @SuppressLint("DefaultLocale")
    private void changeBudget() {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so an entry
        // of 12 is sent as amount=12.000000.
        String url = "https://budget-api.example/proSvc/gwn/s/materialBudget/update/amount" + String.format(Locale.US, "?token=%s&id=%s&amount=%f", getCenter().getUserTokenFromSharePre(),
                mBudget.getId(), Double.valueOf(mEtxCount.getValue()));

        // JSONObject.quote escapes the note and wraps it in quotes, so a note containing quote
        // marks or backslashes still yields a valid JSON body.
        OkHttpClientManager.postAsyn(url,
                String.format("{\"note\":%s}", JSONObject.quote(mEtxNote.getValue())),
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showShort("提交成功");
                            finish();
                        } else {
                            // Code -88 has its own message; any other failure code shows nothing
                            // from this callback.
                            if (response.getCode() == -88) {
                                T.showShort("预算不得低于已采购量");
                            }
                        }
                    }
                });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_change_budget;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_change_budget;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity, MaterialBudget budget) {
        Intent intent = new Intent(activity, ChangeBudgetActivity.class);
        intent.putExtra(INTENT_BUDGET, budget);
        activity.startActivity(intent);
    }
}

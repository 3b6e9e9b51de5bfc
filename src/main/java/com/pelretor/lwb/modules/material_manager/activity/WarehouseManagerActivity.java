/*
 * Presents four material-management entries: budget, purchase, warehouse and history. Each is
 * guarded by a role check from AuthUtil and shows when it was last opened. initView greys out the
 * icons the role does not allow and fills the labels from times stored per key through
 * getCenter(). A click repeats the role check and shows a no-permission toast if it fails.
 * Otherwise it stores the current time under that entry's key, refreshes the label and starts the
 * matching screen.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.material_budget.activity.WarehouseBudgetActivity;
import com.pelretor.lwb.modules.material_purchase.activity.WarehousePurchaseActivity;
import com.pelretor.lwb.modules.materiel.activity.WarehouseActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.DateUtils;
import com.pelretor.util.T;

public class WarehouseManagerActivity extends BaseActivity {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Storage keys for each entry's last-viewed time; initView reads and click writes under the
     * same key.
     */
    private static final String KEY_BUDGET = "warehouse_budget";
    private static final String KEY_PURCHASE = "warehouse_purchase";
    private static final String KEY_WAREHOUSE = "warehouse_warehouse";
    private static final String KEY_HISTORY = "warehouse_history";

    @BindView(R.id.tv_budget_last) TextView mTvBudgetLast;
    @BindView(R.id.tv_purchase_last) TextView mTvPurchaseLast;
    @BindView(R.id.tv_warehouse_last) TextView mTvWarehouseLast;
    @BindView(R.id.tv_history_last) TextView mTvHistoryLast;
    @BindView(R.id.iv_budget) ImageView mIvBudget;
    @BindView(R.id.iv_purchase) ImageView mIvPurchase;
    @BindView(R.id.iv_warehouse) ImageView mIvWarehouse;
    @BindView(R.id.iv_history) ImageView mIvHistory;

    /**
     * Read once in initView; click checks permissions against this cached value.
     */
    UserProjectRole mRole;

    @Override
    protected void initView() {
        mRole = getCenter().getUserRole();
        // Only the image changes for a denied entry; the card stays clickable and click refuses
        // it.
        if (!AuthUtil.isMaterialBudgetEnable(mRole)) {
            mIvBudget.setImageResource(R.drawable.material_watch_budget_gray);
        }

        if (!AuthUtil.isMaterialPerchaseEnable(mRole)) {
            mIvPurchase.setImageResource(R.drawable.material_watch_purchase_gray);
        }

        if (!AuthUtil.isMaterialWarehouseEnable(mRole)) {
            mIvWarehouse.setImageResource(R.drawable.material_watch_warehouse_gray);
        }

        if (!AuthUtil.isMaterialWarehouseTraceEnable(mRole)) {
            mIvHistory.setImageResource(R.drawable.material_watch_history_gray);
        }

        // An entry whose stored time is 0 gets an empty label (see getShowTextByKey).
        mTvBudgetLast.setText(getShowTextByKey(KEY_BUDGET));
        mTvPurchaseLast.setText(getShowTextByKey(KEY_PURCHASE));
        mTvWarehouseLast.setText(getShowTextByKey(KEY_WAREHOUSE));
        mTvHistoryLast.setText(getShowTextByKey(KEY_HISTORY));
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_warehouse_manager;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_manager;
    }

    @OnClick({R.id.cv_budget, R.id.cv_purchase, R.id.cv_warehouse, R.id.cv_history})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cv_budget:
                // The permission is checked again here because the grey icon does not block the
                // tap.
                if (!AuthUtil.isMaterialBudgetEnable(mRole)) {
                    T.showShort("暂无权限");
                    return;
                }
                // The time is saved before launching, so the label is already current when the
                // user returns.
                saveDataAndSetText(KEY_BUDGET, mTvBudgetLast);
                WarehouseBudgetActivity.launchMe(getActivity());
                break;
            case R.id.cv_purchase:
                if (!AuthUtil.isMaterialPerchaseEnable(mRole)) {
                    T.showShort("暂无权限");
                    return;
                }
                saveDataAndSetText(KEY_PURCHASE, mTvPurchaseLast);
                WarehousePurchaseActivity.launchMe(getActivity());
                break;
            case R.id.cv_warehouse:
                if (!AuthUtil.isMaterialWarehouseEnable(mRole)) {
                    T.showShort("暂无权限");
                    return;
                }
                saveDataAndSetText(KEY_WAREHOUSE, mTvWarehouseLast);
                // Passes an empty string and forwards the company id this screen was launched
                // with.
                WarehouseActivity.launchMe(getActivity(), "",getIntent().getStringExtra(INTENT_COMPANY_ID));
                break;
            case R.id.cv_history:
                if (!AuthUtil.isMaterialWarehouseTraceEnable(mRole)) {
                    T.showShort("暂无权限");
                    return;
                }
                saveDataAndSetText(KEY_HISTORY, mTvHistoryLast);
                MaterialHistoryActivity.launchMe(getActivity());
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private static final String INTENT_COMPANY_ID = "company_id";
    public static void launchMe(Activity activity ,String companyId) {
        Intent intent = new Intent(activity, WarehouseManagerActivity.class);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }


    /**
     * Stores the current time under key, then builds the label from a separate clock reading at
     * minute precision.
     */
    private void saveDataAndSetText(String key, TextView last) {
        getCenter().setWarehouseManagerWatchTime(key, System.currentTimeMillis());
        last.setText(getShowTextByTime());
    }

    /**
     * Returns "" when the stored time is 0. Otherwise it returns the "上次查看" (last viewed) prefix,
     * a line break, and the time in DATE_FORMAT.
     */
    private String getShowTextByKey(String key) {
        long time = getCenter().getWarehouseManagerWatchTime(key);
        if (time == 0) {
            return "";
        }
        return String.format("上次查看：\n%s", DateUtils.getDateFormat(DATE_FORMAT, time));
    }

    /**
     * Same text as getShowTextByKey, but for the present moment rather than a stored one.
     */
    private String getShowTextByTime() {
        return String.format("上次查看：\n%s", DateUtils.getDateFormat(DATE_FORMAT, System.currentTimeMillis()));
    }
}

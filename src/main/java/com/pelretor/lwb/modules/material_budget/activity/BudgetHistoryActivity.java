/*
 * Shows the header of one material budget (name, budget amount and purchased amount) above a list
 * of its change history, which getData reloads from the server on every onResume. Tapping a
 * history row opens BudgetDetailActivity. Users whose role allows editing get a popup menu that
 * opens ChangeBudgetActivity or BudgetAlarmActivity with the current mBudget. mBudget is kept
 * current in two ways: getData copies the newest history amount into it, and onEvent replaces it
 * when a ChangeAlarmEvent arrives.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_budget.adapter.BudgetHistoryAdapter;
import com.pelretor.lwb.modules.material_budget.event.ChangeAlarmEvent;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class BudgetHistoryActivity extends SimpleActivity {
    private static final String INTENT_BUDGET = "budget";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_budget)
    TextView mTvBudget;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.rv_budget_history)
    RecyclerView mRvBudgetHistory;

    BudgetHistoryAdapter mAdapter;
    MaterialBudget mBudget;
    PopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_history;
    }

    @Override
    protected void initEventAndData() {
        // This must stay paired with the unregister in onDestroy; otherwise the bus keeps a
        // reference to the finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this);

        // Hiding the menu icon is the only thing that keeps the change and alarm screens out of
        // reach here; the popup is still created.
        if (!AuthUtil.isMaterialBudgetEditEnable(getCenter().getUserRole())) {
            mIvMenu.setVisibility(View.GONE);
        }

        mBudget = (MaterialBudget) getIntent().getSerializableExtra(INTENT_BUDGET);

        mTvTitle.setText(mBudget.getMaterialName());
        mTvBudget.setText(mBudget.getFormatAmount());
        mTvOrder.setText(mBudget.getFormatPurchaseAmount());

        mAdapter = new BudgetHistoryAdapter();
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // happen first.
        mAdapter.bindToRecyclerView(mRvBudgetHistory);

        mRvBudgetHistory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BudgetDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });

        mAdapter.setEmptyView(R.layout.empty_view_budget_history);
        createPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens in onResume rather than once, the list and header refresh after
        // returning from ChangeBudgetActivity, which closes itself on success.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // The request sorts results by createTime, and the response handler treats the first entry
        // as the current budget amount.
        String url = "https://budget-api.example/proSvc/gwn/s/materialBudgetHistory/search" + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre());

        String json = String.format("{\"projectId\":\"%s\",\"materialBudgetId\":\"%s\"}", getCenter().getProjectId(), mBudget.getId());

        OkHttpClientManager.postAsyn(url,
                json,
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            // An empty result leaves the header unchanged and shows the empty view
                            // registered in initEventAndData.
                            mAdapter.setNewData(response.getData().getMaterialBudgetHistoryList());
                            if (response.getData().getMaterialBudgetHistoryList() != null
                                    && response.getData().getMaterialBudgetHistoryList().size() > 0) {
                                // Copying the first entry's amount into mBudget means the next
                                // launch of the change or alarm screen uses the newest amount,
                                // since ChangeBudgetActivity posts no event of its own.
                                mTvBudget.setText(response.getData().getMaterialBudgetHistoryList().get(0).getFormatAmount());
                                mBudget.setAmount(response.getData().getMaterialBudgetHistoryList().get(0).getAmount());
                            }
                        }
                    }
                });
    }

    /**
     * EventBus calls this for each ChangeAlarmEvent. The new object carries the reminder flag and
     * amount that BudgetAlarmActivity just saved, so reopening the alarm screen shows them.
     */
    public void onEvent(ChangeAlarmEvent event) {
        mBudget = event.getBudget();
    }

    /**
     * Built once in initEventAndData and reused by menu(). Being focusable and outside-touchable
     * with a background drawable lets a tap outside the popup close it.
     */
    private void createPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_budget, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvChange = (TextView) contentView.findViewById(R.id.tv_change);
        TextView tvSetting = (TextView) contentView.findViewById(R.id.tv_setting);

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBudget is read at click time, so the screen receives whatever getData or
                // onEvent stored last, not the budget from when the popup was built.
                ChangeBudgetActivity.launchMe(getActivity(), mBudget);
                mPopupWindow.dismiss();
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BudgetAlarmActivity.launchMe(getActivity(), mBudget);
                mPopupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        mPopupWindow.showAsDropDown(mIvMenu);
    }

    public static void launchMe(Activity activity, MaterialBudget budget) {
        Intent intent = new Intent(activity, BudgetHistoryActivity.class);
        intent.putExtra(INTENT_BUDGET, budget);
        activity.startActivity(intent);
    }
}

/*
 * Shows one material's or machine's purchase summary (budget, use, stock and purchase total) taken
 * from the MaterialPerchase in the launching Intent, and lists its purchase history, which is
 * fetched from the server each time the screen resumes. Tapping a history row opens its detail.
 * Users whose role allows editing get a menu and an empty-state button that lead to the
 * create-purchase screen or the alarm settings. A PurchaseAlarmEvent received over EventBus
 * replaces the held purchase, so later menu actions and refreshes use the updated object. launchMe
 * fills both Intent extras that this screen reads.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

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
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_purchase.adapter.WatchPurchaseAdapter;
import com.pelretor.lwb.modules.material_purchase.event.PurchaseAlarmEvent;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * 查看采购
 */

public class WatchPurchaseActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_purchase)
    RecyclerView mRvPurchase;
    @BindView(R.id.tv_budget)
    TextView mTvBudget;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;

    /**
     * Intent extra keys used by both launchMe and the readers in this class; initEventAndData
     * requires the purchase extra to be present.
     */
    private static final String INTENT_PURCHASE = "purchase";
    private static final String INTENT_TOTAL_PURCHASE = "total_purchase";

    /**
     * Current purchase: set from the Intent, possibly replaced by onEvent, and read by every
     * refresh and menu action.
     */
    MaterialPerchase mPurchase;
    WatchPurchaseAdapter mAdapter;
    PopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_purchase;
    }

    @Override
    protected void initEventAndData() {
        // Registration is paired with unregister in onDestroy; between the two, onEvent receives
        // PurchaseAlarmEvent posts.
        EventBus.getDefault().register(this);
        // Roles without purchase edit rights lose the menu icon, so they cannot reach the change
        // and alarm-setting actions in the popup.
        if (!AuthUtil.isMaterialPerchaseEditEnable(getCenter().getUserRole())) {
            mIvMenu.setVisibility(View.GONE);
        }
        mPurchase = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_PURCHASE);
        mTvBudget.setText(mPurchase.getFormatAmount(mPurchase.getMaterialBudgetAmount()));
        // Initial purchase total from the Intent; getData later replaces it with the sum of the
        // fetched history.
        mTvPurchase.setText(mPurchase.getFormatAmount(mPurchase.getTotalPerchaseAmount()));
        mTvTitle.setText(mPurchase.getMaterialName());
        mTvUse.setText(mPurchase.getFormatAmount(mPurchase.getTotalUseAmount()));
        mTvStock.setText(mPurchase.getFormatAmount(mPurchase.getCurrentWarehouseAmount()));

        mAdapter = new WatchPurchaseAdapter();
        mAdapter.bindToRecyclerView(mRvPurchase);
        mRvPurchase.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_create_purchase, null);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Any type other than MATERIEL, including a null type, gets the machine wording.
        if (MaterialType.MATERIEL.equals(mPurchase.getMaterialType())) {
            tvAdd.setText("采购物料");
            tvEmpty.setText("您还没有采购该物料");
        } else {
            tvAdd.setText("采购机具");
            tvEmpty.setText("您还没有采购该机具");
        }
        // Same permission check as for the menu, so read-only users see the empty message without
        // the add button.
        if (!AuthUtil.isMaterialPerchaseEditEnable(getCenter().getUserRole())) {
            tvAdd.setVisibility(View.GONE);
        }
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category total is passed along; getDoubleExtra yields 0 if the launcher did
                // not supply it.
                CreatePurchaseActivity.launchMe(getActivity(), mPurchase, getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE, 0));
            }
        });
        mAdapter.setEmptyView(emptyView);

        // Built once here, so menu only has to show it.
        createPopupWindow();
    }

    /**
     * EventBus calls this for PurchaseAlarmEvent posts. Only the held object changes; the summary
     * texts set in initEventAndData are not redrawn.
     */
    public void onEvent(PurchaseAlarmEvent event) {
        mPurchase = event.getMaterialPerchase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the history after returning from the create, detail
        // or alarm screens.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        // Posts a JSON body with the project id and this purchase's id; the user token and a sort
        // on purchase time go in the query string.
        OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/s/materialPerchaseHistory/search" + String.format("?token=%s&sort=perchaseTime-", getCenter().getUserTokenFromSharePre()),
                String.format("{\"projectId\":\"%s\",\"materialPerchaseId\":\"%s\"}", getCenter().getProjectId(),
                        mPurchase.getId()),
                new BaseResultCallback<DataResult<WarehouseResult>>() {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Only code 1 updates the screen; any other code leaves the previous list
                        // and total as they were.
                        if (response.getCode() == 1) {
                            mAdapter.setNewData(response.getData().getMaterialPerchaseHistoryList());
                            // Sums the fetched records with the purchase's own formatter. For
                            // example, amounts 3.5 and 2 give 5.5, which overwrites the total from
                            // the Intent.
                            double count = 0;
                            for (MaterialPerchase history : response.getData().getMaterialPerchaseHistoryList()) {
                                count += history.getAmount();
                            }
                            mTvPurchase.setText(mPurchase.getFormatAmount(count));
                        }
                    }
                });
    }

    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_purchase, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        // Focusable plus outside-touchable, with a background set, lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tvChange = (TextView) view.findViewById(R.id.tv_change);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePurchaseActivity.launchMe(getActivity(), mPurchase, getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE, 0));
                // Dismissing after the launch keeps the popup from still showing when the user
                // comes back.
                mPopupWindow.dismiss();
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingAlarmActivity.launchMe(getActivity(), mPurchase);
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

    /**
     * Stores the purchase as a serializable extra, together with the category total that the
     * create screen later reads.
     */
    public static void launchMe(Activity activity, MaterialPerchase purchase, double totalPurchase) {
        Intent intent = new Intent(activity, WatchPurchaseActivity.class);
        intent.putExtra(INTENT_PURCHASE, purchase);
        intent.putExtra(INTENT_TOTAL_PURCHASE, totalPurchase);
        activity.startActivity(intent);
    }
}

/*
 * Shows one warehouse item's stock and its cumulative order, use and receive totals, and lets the
 * user record order or use transactions against it. The item arrives as a serializable intent
 * extra written by launchMe. initEventAndData fills the labels, the pager and the popup menu.
 * onResume refreshes the totals through getData and the item through getWarehouseItemData each
 * time the screen returns. On a successful post, submit adjusts mOrderCount, mUseCount and mItem
 * locally, so the labels change without a reload. The pager's pages 0 and 1 are kept in step with
 * the two switch buttons by setSwitch, and SendEvent messages can also change the page while the
 * activity is registered with EventBus.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.adapter.ToolMaterialPagerAdapter;
import com.pelretor.lwb.modules.materiel.event.SendEvent;
import com.pelretor.util.Arith;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class ToolMaterialActivity extends SimpleActivity {

    /**
     * Intent extra keys shared by launchMe and the reads in initEventAndData and send; changing
     * one side alone breaks the hand-off.
     */
    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_COMPANY_ID = "company_id";
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_waste)
    TextView mTvWaste;

    /**
     * Created in initEventAndData with the item's material type; getData later hands it the
     * sub-item list.
     */
    ToolMaterialPagerAdapter mPagerAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tv_switch_person)
    TextView mTvSwitchPerson;
    @BindView(R.id.tv_switch_company)
    TextView mTvSwitchCompany;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_material_use)
    TextView mTvMaterialUse;
    @BindView(R.id.tv_order_text)
    TextView mTvOrderText;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.ll_buttons)
    LinearLayout mLlButtons;
    /**
     * Built once by createPopupWindow and only shown or hidden afterwards by menu().
     */
    PopupWindow mPopupWindow;
    /**
     * The item shown. getWarehouseItemData replaces it with a fresh server copy, and submit
     * changes its amount in place, so later readers see the newest value.
     */
    WarehouseItem mItem;

    /**
     * Running totals shown in the order and use labels: getData sets them from the server, and
     * submit adds to them after each successful post.
     */
    double mOrderCount;
    double mUseCount;

    @Override
    @SuppressLint("SetTextI18n")
    protected void initEventAndData() {
        // Pairs with the unregister in onDestroy; only while registered can onEvent receive
        // SendEvent posts.
        EventBus.getDefault().register(this);
        // Roles that fail the edit check lose the whole button row, not single buttons.
        if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            mLlButtons.setVisibility(View.GONE);
        }
        // Every later step dereferences mItem, so the activity must be started with this extra
        // set, as launchMe does.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        // WarehouseActivity.userOrCompany is a shared static read here and again in buy(), so both
        // see the same value.
        mTvBuy.setText(String.format("%s%s", mItem.getMaterialType().getName(), WarehouseActivity.userOrCompany));
        mTvSend.setText(String.format("%s下发", mItem.getMaterialType().getName()));
        mTvTitle.setText(mItem.getMaterialName());
        mTvOrderText.setText("累计" + WarehouseActivity.userOrCompany);
        // TOOL items get no material-use button or divider; createPopupWindow also hides their
        // consume-record entry.
        if (MaterialType.TOOL.equals(mItem.getMaterialType())) {
            mTvMaterialUse.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        mPagerAdapter = new ToolMaterialPagerAdapter(getSupportFragmentManager(), mItem.getMaterialType());
        mViewPager.setAdapter(mPagerAdapter);
        // Only onPageSelected matters: after a swipe it restyles the switch buttons, treating page
        // 0 as the person side.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setSwitch(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must come after mItem is set, because createPopupWindow reads the item's type.
        createPopupWindow();
    }

    /**
     * Focusable plus outside-touchable with a background set lets a tap outside the popup, or the
     * back key, close it.
     */
    private void createPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_tool_material, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView transactionDetail = (TextView) view.findViewById(R.id.tv_transaction_detail);
        TextView consumeRecord = (TextView) view.findViewById(R.id.tv_consume_record);
        TextView rest = (TextView) view.findViewById(R.id.tv_rest);
        TextView stockSetting = (TextView) view.findViewById(R.id.tv_stock_setting);
        if (!AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            stockSetting.setVisibility(View.GONE);
        }
        if (MaterialType.TOOL.equals(mItem.getMaterialType())) {
            consumeRecord.setVisibility(View.GONE);
        }
        // Each listener reads the mItem field at click time, so it uses any item that
        // getWarehouseItemData has swapped in since the popup was built.
        transactionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarehouseDetailActivity.launchMe(getActivity(), mItem.getWarehouseId(), mItem.getMaterialName(), null);
                mPopupWindow.dismiss();
            }
        });
        stockSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockAlarmActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });
        consumeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionRecordActivity.launchMe(getActivity(), mItem);
                mPopupWindow.dismiss();
            }
        });
        rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteListActivity.launchMe(getActivity(), mItem.getWarehouseId(), mItem.getMaterialName());
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds a count-entry dialog; the positive button hands the typed text and the transaction
     * type to submit.
     */
    private void showDialog(final TransactionType type) {
        View view = View.inflate(getActivity(), R.layout.dialog_material, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        // ORDER gets the first title; every other type gets the second.
        if (type.equals(TransactionType.ORDER)) {
            title.setText("增加");
        } else {
            title.setText("耗费");
        }
        final EditText count = (EditText) view.findViewById(R.id.et_count);
        // GE units accept whole numbers only; other units also accept a decimal point. Neither
        // input type allows a minus sign.
        if (UnitType.GE.equals(mItem.getUnitType())) {
            count.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            count.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the confirm button is pressed, not when the dialog
                        // is built.
                        ToolMaterialActivity.this.submit(count.getText().toString(), type);
                    }
                })
                .show();
    }

    @SuppressLint({"DefaultLocale"})
    private void submit(final String count, final TransactionType transactionType) {
        // The empty and lone-dot checks run before Double.valueOf, so those two inputs are
        // rejected before any parsing; a parsed "0" then fails the <= 0 test.
        if (TextUtils.isEmpty(count) || ".".equals(count.trim()) || Double.valueOf(count) <= 0) {
            T.showShort("请输入正确数量");
        } else if (transactionType.equals(TransactionType.USE) && Double.valueOf(count) > mItem.getAmount()) {
            T.showShort("数量不能超过库存");
        } else {
            // Warehouse, material type, unit type and transaction type all go in the query string;
            // the body carries only name, amount, unit and note.
            String url = "https://api.example/proSvc/gwn/s/materialTransaction/orderOrUse" +
                    String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=%s",
                            getCenter().getUserTokenFromSharePre(), mItem.getWarehouseId(), mItem.getMaterialType().toString(),
                            mItem.getUnitType().toString(), transactionType.toString());
            // Locale.US keeps a dot decimal separator, so the amount stays a valid JSON number
            // under locales that write a comma; %f prints six decimals, so 2.5 is sent as
            // 2.500000.
            String json = String.format(Locale.US, "{\"materialName\":\"%s\",\"amount\":%f,\"materialUnit\":\"%s\",\"note\":\"%s\"}",
                    GsonUtil.escape(mItem.getMaterialName()), Double.valueOf(count), mItem.getMaterialUnit(), "");
            OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(HttpResult response) {
                    // A code of 1 means success, as in the other callbacks here; any other code is
                    // reported with the code appended.
                    if (response.getCode() == 1) {
                        T.showShort("提交成功");
                        if (transactionType.equals(TransactionType.ORDER)) {
                            // Example: stock 10, order total 4, ordering 3 gives an order total of
                            // 7 and stock 13; the use branch mirrors this, subtracting from stock.
                            mOrderCount += Double.valueOf(count);
                            mTvOrder.setText(formatAmount(mOrderCount));
                            mItem.setAmount(Arith.add(mItem.getAmount(), Double.valueOf(count)));
                            mTvStock.setText(mItem.getFormatAmount());
                        } else {
                            mUseCount += Double.valueOf(count);
                            mTvUse.setText(formatAmount(mUseCount));
                            mItem.setAmount(Arith.sub(mItem.getAmount(), Double.valueOf(count)));
                            mTvStock.setText(mItem.getFormatAmount());
                        }
                    } else {
                        T.showShort("提交失败，错误" + response.getCode());
                    }
                }
            });
        }
    }

    @SuppressLint({"DefaultLocale"})
    private String getFormatAmount(double amount) {
        if (UnitType.GE.equals(mItem.getUnitType())) {
            return String.format("%.0f%s", amount, mItem.getMaterialUnit());
        }
        return String.format("%.02f%s", amount, mItem.getMaterialUnit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getWarehouseItemData();
    }

    /**
     * Searches by project, warehouse and material name and takes the first match. The old mItem
     * stays if the code is not 1 or the list is null or empty.
     */
    private void getWarehouseItemData() {
        String url = "https://api.example/proSvc/gwn/s/warehouseItem/search?token="
                + getCenter().getUserTokenFromSharePre();
        // The name goes through GsonUtil.escape because it sits inside a JSON string here, while
        // getData puts it in a URL with Uri.encode.
        String json = String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}",
                getCenter().getProjectId(), mItem.getWarehouseId(), GsonUtil.escape(mItem.getMaterialName()));
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1 && null != response.getWarehouseItemList()
                        && 0 != response.getWarehouseItemList().size()) {
                    // Replacing mItem here also changes what later submits, popup entries and
                    // launches read.
                    mItem = response.getWarehouseItemList().get(0);
                    mTvStock.setText(mItem.getFormatAmount());
                }
            }
        });
    }

    /**
     * Shows the progress dialog while loading. On success the server totals overwrite mOrderCount
     * and mUseCount, discarding local increments from submit.
     */
    protected void getData() {
        String url = "https://api.example/proSvc/gwn/s/warehouseSubItem/getByMaterial" +
                String.format("?token=%s&projectId=%s&materialName=%s&materialType=%s&warehouseId=%s",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                        Uri.encode(mItem.getMaterialName()), mItem.getMaterialType().toString(), mItem.getWarehouseId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    mOrderCount = response.getData().getOrderAmount();
                    mUseCount = response.getData().getUseAmount();
                    mTvOrder.setText(formatAmount(response.getData().getOrderAmount()));
                    mTvUse.setText(formatAmount(response.getData().getUseAmount()));
                    // The waste label shows the receive amount from the response.
                    mTvWaste.setText(formatAmount(response.getData().getReceiveAmount()));
                    mPagerAdapter.setData(response.getData().getWarehouseSubItemList());
                }
            }
        });
    }

    /**
     * GE units print no decimals and others print two, always followed by the unit text: 3.456
     * becomes "3.46" plus the unit, while a GE value of 3.0 becomes "3" plus the unit.
     */
    @SuppressLint("DefaultLocale")
    private String formatAmount(double amount) {
        if (UnitType.GE.equals(mItem.getUnitType())) {
            return String.format("%.0f%s", amount, mItem.getMaterialUnit());
        } else {
            return String.format("%.02f%s", amount, mItem.getMaterialUnit());
        }
    }

    @OnClick(R.id.tv_material_use)
    void use() {
        MaterialUseActivity.launchMe(getActivity(), mItem);
    }

    /**
     * Compares the shared static label with one fixed string: a match opens BuyActivity, and any
     * other value opens PurchaseActivity.
     */
    @OnClick(R.id.tv_buy)
    void buy() {
        if (WarehouseActivity.userOrCompany.equals("采购")) {
            BuyActivity.launchMe(getActivity(), mItem);
        } else {
            PurchaseActivity.launchMe(getActivity(), mItem);
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        DeleteActivity.launchMe(this, mItem);
    }

    /**
     * Forwards the user and company ids taken from the launch intent; they are null if the
     * launcher passed null.
     */
    @OnClick(R.id.tv_send)
    void send() {
        SelectPersonActivity.launchMe(getActivity(), mItem, getIntent().getStringExtra(INTENT_USER_ID), getIntent().getStringExtra(INTENT_COMPANY_ID));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool_material;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * The negative x offset moves the drop-down left by the icon's width from the icon's left
     * edge.
     */
    @OnClick(R.id.iv_menu)
    void menu() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(mIvMenu, -mIvMenu.getWidth(), 0);
        }
    }

    /**
     * setCurrentItem fires onPageSelected only when the page changes, so the direct setSwitch call
     * also restyles the buttons when the chosen page was already showing.
     */
    @OnClick({R.id.tv_switch_person, R.id.tv_switch_company})
    void switchBtn(View view) {
        if (view.getId() == R.id.tv_switch_person) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        setSwitch(view.getId() == R.id.tv_switch_person);
    }

    /**
     * Always sets both buttons, so exactly one shows the filled blue style and the other the
     * outlined style.
     */
    private void setSwitch(boolean isPerson) {
        if (isPerson) {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_blue_left_corner16dp);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.n_blue_light));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_white_right_corner16dp_stroke1dp_blue);
        } else {
            mTvSwitchPerson.setTextColor(getResources().getColor(R.color.n_blue_light));
            mTvSwitchPerson.setBackgroundResource(R.drawable.shape_white_left_corner16dp_stroke1dp_blue);
            mTvSwitchCompany.setTextColor(getResources().getColor(R.color.white));
            mTvSwitchCompany.setBackgroundResource(R.drawable.shape_blue_right_corner16dp);
        }
    }

    /**
     * EventBus delivers SendEvent here by the onEvent method name; a company event selects page 1
     * and any other selects page 0, as switchBtn does.
     */
    public void onEvent(SendEvent event) {
        if (event.isCompany()) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * The item is stored as a Serializable extra, matching the getSerializableExtra read in
     * initEventAndData.
     */
    public static void launchMe(Activity activity, WarehouseItem item, String userId, String companyId) {
        Intent intent = new Intent(activity, ToolMaterialActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initEventAndData, so no more events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lets the user issue stock to a recipient, or take it back as a material return or a tool return,
 * as picked by the type extra that launchMe stores. initView fills in the recipient and the title,
 * then fetches the matching warehouse item, and setView shows that item's type, name and stock
 * once it arrives. Tapping the usage field opens UsageActivity, and the three parts that come back
 * through forResultOk are kept in mUsage1..3. send checks the form, showEnsureDialog asks for
 * confirmation, and the confirmed post carries getJson's body; on success the activity posts a
 * SendEvent and finishes.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.materiel.event.SendEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 物资/工具 下发 TYPE_SEND
 * 退回 TYPE_RETURN_MATERIAL
 * 归还 TYPE_RETURN_TOOL
 */
public class SendActivity extends BaseActivity {

    /**
     * Values of the type extra. initView treats a missing extra as TYPE_RETURN_TOOL.
     */
    public static final int TYPE_RETURN_MATERIAL = 2;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RETURN_TOOL = 0;
    /**
     * Intent extra keys that launchMe writes and that initView and both server calls read.
     */
    private static final String INTENT_SEARCH_ITEM = "item";
    private static final String INTENT_WAREHOUSE_ID = "id";
    private static final String INTENT_MATERIAL_NAME = "name";
    private static final String INTENT_TYPE = "type";
    @BindView(R.id.etx_user)
    EditTextWithX mEtxUser;
    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_money)
    EditTextWithX mEtxMoney;
    @BindView(R.id.etx_usage)
    EditTextWithX mEtxUsage;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Extra keys for the three usage parts. The static setResult writes them and forResultOk reads
     * them, so the two must stay in step.
     */
    private static final String RESULT_VALUE1 = "result_value1";
    private static final String RESULT_VALUE2 = "result_value2";
    private static final String RESULT_VALUE3 = "result_value3";
    /**
     * Usage parts last returned from the picker. They are handed back to UsageActivity on the next
     * tap and sent as usage1..usage3 by getJson.
     */
    private String mUsage1;
    private String mUsage2;
    private String mUsage3;
    /**
     * Stays null until the warehouse search returns a non-empty list, and send refuses to go on
     * while it is null.
     */
    WarehouseItem mWarehouseItem;
    /**
     * Recipient from the launch intent. initView dereferences it at once, so launchMe must be
     * given a non-null item.
     */
    SearchItem mSearchItem;

    @Override
    protected void initView() {
        mSearchItem = (SearchItem) getIntent().getSerializableExtra(INTENT_SEARCH_ITEM);
        mEtxUser.setValue(mSearchItem.getShowName());
        // The type is read twice with the same default. Only TYPE_SEND keeps the money field
        // visible; both return types hide it.
        if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_SEND) {
            mTvTitle.setText("下发");
        } else if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_RETURN_MATERIAL) {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("退回");
        } else {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("归还");
        }
        // Clearing the usage field also drops the stored parts. Otherwise getJson would still send
        // them and the picker would reopen with them.
        mEtxUsage.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                mUsage1 = "";
                mUsage2 = "";
                mUsage3 = "";
            }
        });
        // Starts the asynchronous stock lookup. The stock fields stay unset until it answers.
        getWarehouseItemData();
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Any non-null result data is taken as a usage pick, because requestCode is not checked.
        if (data != null) {
            mUsage1 = data.getStringExtra(RESULT_VALUE1);
            mUsage2 = data.getStringExtra(RESULT_VALUE2);
            mUsage3 = data.getStringExtra(RESULT_VALUE3);
            // Joins the non-empty parts with " - ". For example, "A", "B", "C" gives "A - B - C",
            // and "A", null, "C" gives "A - C".
            StringBuilder usage = new StringBuilder();
            if (!TextUtils.isEmpty(mUsage1)) {
                usage.append(mUsage1);
            }

            if (!TextUtils.isEmpty(mUsage2)) {
                usage.append(" - ").append(mUsage2);
            }

            if (!TextUtils.isEmpty(mUsage3)) {
                usage.append(" - ").append(mUsage3);
            }
            mEtxUsage.setValue(usage.toString());
        }
    }

    @OnClick(R.id.etx_usage)
    void usage() {
        // Passes the current parts so the picker can show the previous choice.
        UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
    }

    private void getWarehouseItemData() {
        // Searches by project, warehouse id and material name. The name goes through
        // GsonUtil.escape because it is spliced between quotes in a hand-built JSON string.
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/warehouseItem/search"
                        + "?token=" + getCenter().getUserTokenFromSharePre(),
                String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}",
                        getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID),
                        GsonUtil.escape(getIntent().getStringExtra(INTENT_MATERIAL_NAME))),
                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 counts as success, and only the first list item is used. An
                        // empty or missing list leaves mWarehouseItem null and shows no message.
                        if (response.getCode() == 1) {
                            if (response.getWarehouseItemList() != null && response.getWarehouseItemList().size() != 0) {
                                mWarehouseItem = response.getWarehouseItemList().get(0);
                                setView();
                            }
                        }
                    }
                });
    }

    private void setView() {
        // The material type name becomes the field's label, and the formatted stock amount fills
        // the stock field.
        mEtxMaterial.setKey(mWarehouseItem.getMaterialType().getName());
        mEtxMaterial.setValue(mWarehouseItem.getMaterialName());
        mEtxStock.setValue(mWarehouseItem.getFormatAmount());
        // GE units get whole-number input and every other unit gets decimal input.
        if (UnitType.GE.equals(mWarehouseItem.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @SuppressLint("DefaultLocale")
    @OnClick(R.id.btn_send)
    void send() {
        // Checks stop at the first failure, in this order: a true result from checkNumIsRight, a
        // lone dot as the price, missing stock data, then a count above stock.
        String money = mEtxMoney.getValue();
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入发出数量");
        } else if (".".equals(mEtxMoney.getValue().trim())) {
            T.showShort("请正确输入预估价");
        } else if (mWarehouseItem == null) {
            T.showShort("未获取到库存信息");
        } else if (Double.valueOf(mEtxCount.getValue()) > mWarehouseItem.getAmount()) {
            T.showShort("数量不能超过库存");
        } else {
            // An empty price becomes "0" so that getJson can parse it as the cost.
            if (TextUtils.isEmpty(mEtxMoney.getValue())) {
                money = "0";
            }
            showEnsureDialog(money);
        }
    }

    private void showEnsureDialog(final String money) {
        // Confirmation text shows the recipient, then the type name, material name, count and
        // unit, and then the usage only when one is set.
        StringBuilder msg = new StringBuilder();
        msg.append("收货方：").append(mSearchItem.getShowName())
                .append("\n").append(mWarehouseItem.getMaterialType().getName()).append("：")
                .append(mWarehouseItem.getMaterialName()).append("  ").append(mEtxCount.getValue())
                .append(mWarehouseItem.getUnitType().getName()).append("\n")
                .append(TextUtils.isEmpty(mEtxUsage.getValue()) ? "" : "用途：" + mEtxUsage.getValue());
        new AlertDialog.Builder(getActivity())
                .setMessage(msg.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The recipient, material type, unit type, project and warehouse go in the
                        // query string, and the item details go in the JSON body from getJson.
                        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/materialTransaction/sendOrReturn"
                                        + String.format("?token=%s&toUserId=%s&toCompanyId=%s&materialType=%s&unitType=%s&transactionType=SEND&projectId=%s&warehouseId=%s",
                                        getCenter().getUserTokenFromSharePre(),
                                        mSearchItem.getUserId(),
                                        mSearchItem.getCompanyId(),
                                        mWarehouseItem.getMaterialType(),
                                        mWarehouseItem.getUnitType(),
                                        getCenter().getProjectId(),
                                        getIntent().getStringExtra(INTENT_WAREHOUSE_ID)),
                                getJson(money),
                                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                                    @Override
                                    public void onResponse(HttpResult response) {
                                        if (response.getCode() == 1) {
                                            T.showShort("提交成功");
                                            // RESULT_OK lets the launching activity react. The
                                            // SendEvent flag is true when the recipient has no
                                            // user id.
                                            setResult(RESULT_OK);
                                            EventBus.getDefault().post(new SendEvent(TextUtils.isEmpty(mSearchItem.getUserId())));
                                            finish();
                                        } else {
                                            // Any other code only shows the code and leaves the
                                            // form open for another try.
                                            T.showShort("错误" + response.getCode());
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    private String getJson(String money) {
        // Count and price are parsed with Double.valueOf, so both must already hold numbers; send
        // makes sure of this for the price.
        SendItem item = new SendItem();
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mWarehouseItem.getMaterialName();
        item.materialUnit = mWarehouseItem.getMaterialUnit();
        item.note = mEtxNote.getValue();
        item.cost = Double.valueOf(money);
        item.usage1 = mUsage1;
        item.usage2 = mUsage2;
        item.usage3 = mUsage3;
        return GsonUtil.toJson(item);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * No pattern layout is used; this screen keeps its title in its own tv_title view.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_send;
    }

    /**
     * Starts the screen for a result with request code 0. tmId becomes the warehouse id used by
     * both requests.
     */
    public static void launchMe(Activity activity, SearchItem item, String tmId, String name, int type) {
        Intent intent = new Intent(activity, SendActivity.class);
        intent.putExtra(INTENT_SEARCH_ITEM, item);
        intent.putExtra(INTENT_WAREHOUSE_ID, tmId);
        intent.putExtra(INTENT_MATERIAL_NAME, name);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Helper for a picker screen: it returns three usage parts with RESULT_OK under the keys
     * forResultOk reads, then finishes the caller.
     */
    public static void setResult(Activity activity, String value1, String value2, String value3) {
        Intent extra = new Intent();
        extra.putExtra(RESULT_VALUE1, value1);
        extra.putExtra(RESULT_VALUE2, value2);
        extra.putExtra(RESULT_VALUE3, value3);
        activity.setResult(RESULT_OK, extra);
        activity.finish();
    }

    /**
     * Request body for the send call, filled field by field in getJson.
     */
    private class SendItem {
        String materialName;
        String materialUnit;
        double cost;
        double amount;
        String note;
        String usage1;
        String usage2;
        String usage3;
    }
}

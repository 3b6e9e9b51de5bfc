/*
 * Records a stock-in (an ORDER transaction) against a purchase record. It starts in one of two
 * ways: given a MaterialPerchase and a warehouse id it fills the form at once; given only a
 * WarehouseItem it takes the warehouse id from the item, locks the name field and searches
 * purchase records by project, warehouse and material name, filling the form only when exactly one
 * match returns. Tapping buy checks the count, asks for confirmation and posts the order; on
 * success it posts PurchaseEvent on EventBus and closes the screen.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.event.PurchaseEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.Arith;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

public class PurchaseActivity extends BaseActivity {

    private static final String INTENT_PERCHASE = "perchase";
    private static final String INTENT_ITEM = "item";
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_enable)
    EditTextWithX mEtxEnable;

    /**
     * Stays null in item mode until the search returns a single match; purchase() does nothing
     * while it is null.
     */
    MaterialPerchase mPerchase;
    WarehouseItem mWarehouseItem;
    String mWarehouseId;

    @Override
    protected void initView() {
        mPerchase = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_PERCHASE);

        if (mPerchase == null) {
            mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
            // Item mode requires the extra written by launchMe(Activity, WarehouseItem).
            mWarehouseId = mWarehouseItem.getWarehouseId();

            mEtxName.setClickable(false);
            mEtxName.setMode(4);

            getPurchaseData();
        } else {
            mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
            setView();
        }
    }

    private void getPurchaseData() {
        // The token from shared preferences goes in the query string; the search criteria go in
        // the JSON body below.
        String url = "https://service.example/appSvc/gwn/s/materialPerchase/search" + String.format("?token=%s", getCenter()
                .getUserTokenFromSharePre());
        String jsonParams = String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}", getCenter()
                        .getProjectId(), mWarehouseItem.getWarehouseId(),
                GsonUtil.escape(mWarehouseItem.getMaterialName()));
        OkHttpClientManager.postAsyn(url, jsonParams, new
                BaseResultCallback<DataResult<WarehouseResult>>() {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // A code other than 1, or zero or several matches, leaves the form empty
                        // and mPerchase null, so the buy button stays inert.
                        if (response.getCode() == 1 && response.getData().getMaterialPerchaseList
                                () != null && response.getData().getMaterialPerchaseList().size() == 1) {
                            mPerchase = response.getData().getMaterialPerchaseList().get(0);

                            setView();
                        }
                    }
                });
    }

    private void setView() {
        mEtxName.setValue(mPerchase.getMaterialName());
        // Available amount is purchased minus used: 10 purchased and 3.5 used gives 6.5 from
        // Arith.sub, which the purchase's getFormatAmount then formats.
        mEtxEnable.setValue(mPerchase.getFormatAmount(Arith.sub(mPerchase
                .getTotalPerchaseAmount(), mPerchase.getTotalUseAmount())));

        // 按个计量时只能输入整数，否则可输入小数
        if (UnitType.GE.equals(mPerchase.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @OnClick(R.id.btn_buy)
    void purchase() {
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
            return;
        }
        // Reached in item mode before one matching record has loaded; the tap is then ignored
        // without a message.
        if (mPerchase == null) {
            return;
        }
        // The message joins type name, material name, entered count and unit; only the positive
        // button goes on to buySubmit.
        new AlertDialog.Builder(this).setMessage(String.format("%s入库：%s  %s%s", mPerchase
                .getMaterialType().getName(), mPerchase.getMaterialName(), mEtxCount.getValue(),
                mPerchase.getMaterialUnit())).setNegativeButton("取消", null).setPositiveButton
                ("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buySubmit();
            }
        }).show();
    }

    private void buySubmit() {
        // Warehouse, material type and unit type go in the query string with the fixed ORDER
        // transaction type, while amount, name, unit and note travel in the JSON body from
        // getJson.
        String url = "https://service.example/appSvc/gwn/s/materialTransaction/orderOrUse"+String.format("?token=%s&warehouseId" +
                "=%s&materialType=%s&unitType=%s&transactionType=ORDER", getCenter().getUserTokenFromSharePre()
        , mWarehouseId, mPerchase.getMaterialType().toString(), mPerchase.getUnitType());
        String jsonParams = getJson();

        OkHttpClientManager.postAsyn(url, jsonParams, new BaseResultCallback<HttpResult>
                (getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("提交成功");
                    // 发送入库完成事件
                    EventBus.getDefault().post(new PurchaseEvent());
                    // Finishing only on code 1 keeps the form open after a failure so the user can
                    // change the count.
                    finish();
                } else if (response.getCode() == -90) {
                    T.showShort("入库量超过了采购量");
                } else {
                    T.showShort("提交失败，错误" + response.getCode());
                }
            }
        });
    }

    /**
     * Gson turns these field names into JSON keys, e.g. {"amount":2.5,"materialName":...}; by
     * default Gson leaves out fields that are null.
     */
    private class Item {
        double amount;
        String materialName;
        String materialUnit;
        String note;
    }

    private String getJson() {
        Item item = new Item();
        // Double.valueOf parses "2.5" as 2.5 and "3" as 3.0, and throws NumberFormatException on
        // text that is not a number.
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mPerchase.getMaterialName();
        item.materialUnit = mPerchase.getMaterialUnit();
        item.note = mEtxNote.getValue();

        return GsonUtil.toJson(item);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase;
    }

    /**
     * Starts the form-ready mode; warehouseId is later placed in the order URL.
     */
    public static void launchMe(Activity activity, MaterialPerchase perchase, String
            warehouseId) {
        Intent starter = new Intent(activity, PurchaseActivity.class);
        starter.putExtra(INTENT_PERCHASE, perchase);
        starter.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivity(starter);
    }

    /**
     * Starts the lookup mode; with no purchase extra, initView searches for the record itself.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent starter = new Intent(activity, PurchaseActivity.class);
        starter.putExtra(INTENT_ITEM, item);

        activity.startActivity(starter);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @SuppressLint("SetTextI18n")
            @Override
            public View createTitle(final FrameLayout layout) {
                TextView textView = (TextView) getInflater().inflate(R.layout
                        .part_pattern_header_title, layout, false);
                // Reads the extras directly; one launchMe overload supplies the purchase and the
                // other the item, and the title takes the type name from whichever is present.
                MaterialPerchase perchase = (MaterialPerchase) PurchaseActivity.this
                        .getIntent().getSerializableExtra(INTENT_PERCHASE);
                WarehouseItem item = (WarehouseItem) PurchaseActivity.this.getIntent()
                        .getSerializableExtra(INTENT_ITEM);
                if (perchase == null) {
                    textView.setText(String.format("%s入库", item.getMaterialType().getName()));
                } else {
                    textView.setText(String.format("%s入库", perchase.getMaterialType().getName()));
                }
                return textView;
            }
        };
    }
}

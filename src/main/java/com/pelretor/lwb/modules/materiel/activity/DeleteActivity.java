/*
 * Records a "WASTE" transaction that takes part of an existing warehouse item's stock out.
 * initView reads the WarehouseItem from the intent, shows its type, name and formatted stock, and
 * sets the count input to whole or decimal numbers by unit type. delete validates the count
 * against the stock and then confirms through showEnsureDialog. On confirmation it posts to the
 * same orderOrUse endpoint BuyActivity uses, and it finishes only on a success code of 1.
 */
package com.pelretor.lwb.modules.materiel.activity;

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
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

public class DeleteActivity extends BaseActivity {

    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    /**
     * The item must come from launchMe, because initView dereferences it without a null check.
     */
    WarehouseItem mItem;
    private static final String INTENT_WAREHOUSE_ITEM = "item";


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mEtxMaterial.setKey(mItem.getMaterialType().getName());
        mEtxMaterial.setValue(mItem.getMaterialName());
        mEtxStock.setValue(mItem.getFormatAmount());
        // The input rule matches BuyActivity: GE gets whole numbers, and every other unit gets
        // decimals.
        if (UnitType.GE.equals(mItem.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        // A true result from checkNumIsRight is treated as a missing count, so the amount is
        // parsed only after this check passes.
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入余料处理数量");
        } else if (Double.valueOf(mEtxCount.getValue()) > mItem.getAmount()) {
            T.showShort("数量不能超过库存");
        } else {
            showEnsureDialog();
        }
    }


    private void showEnsureDialog() {
        // The message shows the unit type's name, not the item's material unit.
        new AlertDialog.Builder(getActivity()).setMessage("余料处理：" + mEtxMaterial.getValue() + "  " + mEtxCount.getValue() + mItem.getUnitType().getName()).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "https://www.backend.example/lwbaoproSvc/gwn/s/materialTransaction/orderOrUse";
                // This uses the same endpoint and parameters as BuyActivity.buySubmit, but with
                // transactionType=WASTE and every value taken from the item.
                url += String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=WASTE", getCenter().getUserTokenFromSharePre(), mItem.getWarehouseId(), mItem.getMaterialType().toString(), mItem.getUnitType().toString());

                OkHttpClientManager.postAsyn(url, getJson(), new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showShort("提交成功");
                            finish();
                        } else {
                            T.showShort("提交失败，错误" + response.getCode());
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * Same body shape as BuyActivity's Item. The name and unit always come from the item, and
     * amount parsing relies on delete's check.
     */
    private String getJson() {
        Item item = new Item();
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mItem.getMaterialName();
        item.materialUnit = mItem.getMaterialUnit();
        item.note = mEtxNote.getValue();
        return GsonUtil.toJson(item);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delete;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_delete;
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, DeleteActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(intent);
    }

    /**
     * The Gson request body, with field names used as JSON keys.
     */
    private class Item {
        String materialName;
        String materialUnit;
        String note;
        double amount;
    }
}

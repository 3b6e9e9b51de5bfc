/*
 * Records a purchase ("ORDER") of a material into a warehouse in one of two modes. One mode gets a
 * warehouse id and a MaterialType for a new entry. The other gets an existing WarehouseItem whose
 * name and unit are locked. initView picks the mode and registers with EventBus, and doInDestroy
 * unregisters. A material picked elsewhere arrives through onEvent and fills mMaterial. submit
 * validates the input and asks for confirmation. A brand-new material is first created on the
 * server by createMaterial, which then chains into buySubmit. buySubmit posts the transaction and
 * finishes the activity on success.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.Material;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.material_purchase.event.SelectMaterialEvent;
import com.pelretor.lwb.modules.materiel.event.BuyEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BuyActivity extends BaseActivity {

    @BindView(R.id.tv_unit_select)
    TextView mTvUnitSelect;
    @BindView(R.id.rl_unit)
    RelativeLayout mRlUnit;
    @BindView(R.id.btn_revoke)
    Button mBtnRevoke;
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;

    String mWarehouseId;
    List<UnitType> mUnitTypes;
    UnitType mSelectType;
    MaterialType mMaterialType;
    Material mMaterial;
    MaterialPerchase mMaterialPerchase;
    WarehouseItem mWarehouseItem;

    /**
     * Extra keys shared by both launchMe overloads, initView and createTitle. Whether the item key
     * is present decides the mode.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouseId";
    private static final String INTENT_MATERIAL_TYPE = "type";
    private static final String INTENT_WAREHOUSE_ITEM = "item";

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent receives SelectMaterialEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);

        // Without an item this is new-entry mode. Only this branch fills mUnitTypes, which
        // unitSelect indexes into.
        if (mWarehouseItem == null) {
            mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
            mMaterialType = (MaterialType) getIntent().getSerializableExtra(INTENT_MATERIAL_TYPE);
            mUnitTypes = UnitType.getUnitTypeList();
            // GE is the starting unit until the dialog or onEvent changes it.
            mSelectType = UnitType.GE;
            mEtxName.setHint(String.format("请输入%s名称", mMaterialType.getName()));
        } else {
            mTvUnitSelect.setClickable(false);
            mBtnRevoke.setVisibility(View.GONE);
            mEtxName.setClickable(false);
            // This is the same mode value onEvent applies when an existing material is chosen.
            mEtxName.setMode(4);
            mEtxName.setValue(mWarehouseItem.getMaterialName());
            mEtxUnit.setMode(4);

            mWarehouseId = mWarehouseItem.getWarehouseId();
            mMaterialType = mWarehouseItem.getMaterialType();
            mSelectType = mWarehouseItem.getUnitType();
            // An OTHER unit is shown as free text in the unit row, with the selector hidden. Any
            // other unit shows its text in the selector.
            if (UnitType.OTHER.equals(mWarehouseItem.getUnitType())) {
                mRlUnit.setVisibility(View.VISIBLE);
                mEtxUnit.setValue(mWarehouseItem.getMaterialUnit());
                mTvUnitSelect.setVisibility(View.GONE);
            } else {
                mTvUnitSelect.setText(mWarehouseItem.getMaterialUnit());
            }

        }

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.tv_unit_select)
    void unitSelect() {
        // names is built parallel to mUnitTypes, so the dialog's which index picks the same entry
        // in both.
        final String[] names = new String[mUnitTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mUnitTypes.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OTHER swaps the selector for the free-text row, and revoke swaps them back.
                if (mUnitTypes.get(which).equals(UnitType.OTHER)) {
                    mTvUnitSelect.setVisibility(View.GONE);
                    mRlUnit.setVisibility(View.VISIBLE);
                } else {
                    mTvUnitSelect.setText(names[which]);
                }
                mSelectType = mUnitTypes.get(which);
                // The count input follows the unit: GE gets whole numbers and every other unit
                // gets decimals. onEvent and DeleteActivity apply the same rule.
                if (UnitType.GE.equals(mSelectType)) {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
                } else {
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_revoke)
    void revoke() {
        mRlUnit.setVisibility(View.GONE);
        mTvUnitSelect.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.etx_name)
    void goToSelectMaterialActivity() {
        SelectMaterialActivity.launchMe(this, mMaterialType);
    }

    @OnClick(R.id.btn_buy)
    void submit() {
        // Checks run in order and stop at the first failure, which only shows a prompt. A true
        // result from checkNumIsRight is treated as an unusable count. The unit text is required
        // only when the unit is OTHER.
        if (mEtxName.checkValueIsNull()) {
            T.showShort(String.format("请输入%s名称", mMaterialType.getName()));
        } else if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
        } else if (UnitType.OTHER.equals(mSelectType) && mEtxUnit.checkValueIsNull()) {
            T.showShort("请输入单位");
        } else {

            String unit;
            // For OTHER the typed unit is used. Otherwise the unit's display name is used.
            if (UnitType.OTHER.equals(mSelectType)) {
                unit = mEtxUnit.getValue();
            } else {
                unit = mSelectType.getName();
            }
            // Nothing is sent unless the positive button is pressed. The message joins the type
            // name, WarehouseActivity.userOrCompany, the name, the count and the unit.
            new AlertDialog.Builder(this).setMessage(String.format("%s%s：%s  %s%s", mMaterialType.getName(), WarehouseActivity.userOrCompany, mEtxName.getValue(), mEtxCount.getValue(), unit)).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitAfterEnsure();
                }
            }).show();
        }
    }

    /**
     * 确定信息并输入填写正确后
     */
    private void submitAfterEnsure() {
        // The material is created first only when no existing material was picked and no
        // WarehouseItem was passed. A picked material or an item goes straight to buySubmit.
        if (mMaterial == null && mWarehouseItem == null) {
            mMaterial = new Material();
            mMaterial.setName(mEtxName.getValue());
            // The material is tied to the current project from getCenter.
            mMaterial.setProjectId(getCenter().getProjectId());
            mMaterial.setType(mMaterialType);
            mMaterial.setUnitType(mSelectType);
            if (UnitType.OTHER.equals(mSelectType)) {
                mMaterial.setUnit(mEtxUnit.getValue());
            } else {
                mMaterial.setUnit(mSelectType.getName());
            }
            createMaterial();
        } else {
            buySubmit();
        }
    }

    private void createMaterial() {
        String url = "https://www.backend.example/lwbaoproSvc/gwn/s/material" + "?token=" + getCenter().getUserTokenFromSharePre();
        String json = GsonUtil.toJson(mMaterial);
        // Cleared after serializing, so mMaterial afterwards holds only the server's copy. If
        // creation fails it stays null, and the next confirm tries creation again instead of
        // ordering.
        mMaterial = null;
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // A code of 1 means success. This callback is built without a progress dialog,
                // unlike the one in buySubmit.
                if (response.getCode() == 1) {//成功
                    mMaterial = response.getMaterial();
                    buySubmit();
                } else {
                    T.showShort("提交失败，错误" + response.getCode());
                }
            }
        });
    }

    private void buySubmit() {
        String url = "https://www.backend.example/lwbaoproSvc/gwn/s/materialTransaction/orderOrUse";
        // unitType comes from mMaterial when one is set, and otherwise from the WarehouseItem, so
        // at least one of them must be non-null here.
        url += String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=ORDER", getCenter().getUserTokenFromSharePre(), mWarehouseId, mMaterialType.toString(), mMaterial == null ? mWarehouseItem.getUnitType().toString() : mMaterial.getUnitType().toString());

        // The progress dialog passed to the callback covers the order request.
        OkHttpClientManager.postAsyn(url, getJson(), new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("提交成功");
                    // BuyEvent is posted only when a Material was involved. Its flag is true only
                    // for TOOL.
                    if (mMaterial != null) {
                        EventBus.getDefault().post(new BuyEvent(MaterialType.TOOL.equals(mMaterialType)));
                    }
                    // The activity finishes only on success. After a failure it stays open so the
                    // user can confirm again.
                    finish();
                } else {
                    T.showShort("提交失败，错误" + response.getCode());
                }
            }
        });
    }

    /**
     * Double.valueOf depends on submit's count check having passed, since a non-numeric value
     * would throw NumberFormatException. Name and unit come from mMaterial when set, and otherwise
     * from the WarehouseItem.
     */
    private String getJson() {
        Item item = new Item();
        item.amount = Double.valueOf(mEtxCount.getValue());
        if (mMaterial == null) {
            item.materialName = mWarehouseItem.getMaterialName();
            item.materialUnit = mWarehouseItem.getMaterialUnit();
        } else {
            item.materialName = mMaterial.getName();
            item.materialUnit = mMaterial.getUnit();
        }
        item.note = mEtxNote.getValue();
        return GsonUtil.toJson(item);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_buy;
    }

    /**
     * New-entry mode starts for a result with request code 40002, while the item overload below
     * uses a plain startActivity.
     */
    public static void launchMe(Activity activity, String warehouseId, MaterialType materialType) {
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_MATERIAL_TYPE, materialType);
        activity.startActivityForResult(intent, 40002);
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // A MaterialType extra means new-entry mode. Otherwise the title comes from the item's
        // type, so one of the two extras must be present.
        return new AppPatternLayoutInfo() {
            @SuppressLint("SetTextI18n")
            @Override
            public android.view.View createTitle(FrameLayout parent) {
                TextView ret = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, parent, false);
                MaterialType materialType = (MaterialType) getIntent().getSerializableExtra(INTENT_MATERIAL_TYPE);
                if (materialType != null) {
                    ret.setText(materialType.getName() + WarehouseActivity.userOrCompany);
                } else {
                    WarehouseItem item = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
                    ret.setText(item.getMaterialType().getName() + WarehouseActivity.userOrCompany);
                }
                return ret;
            }
        };
    }

    /**
     * A null material means the user typed a new name. In that case the unit field is cleared and
     * editable, revoke is shown, the selector is enabled, and mSelectType is left unchanged. A
     * non-null material locks the unit, copies its name and unit type, and sets the count input to
     * match.
     */
    public void onEvent(SelectMaterialEvent event) {
        Material material = event.getMaterial();
        String inputName = event.getName();
        mMaterial = material;
        // Mode 4 is the same locked mode item mode uses, and 1 is used otherwise.
        mEtxUnit.setMode(mMaterial == null ? 1 : 4);
        mEtxUnit.setValue("");
        mBtnRevoke.setVisibility(material == null ? View.VISIBLE : View.GONE);
        mTvUnitSelect.setEnabled(material == null);
        if (material == null) {
            mEtxName.setValue(inputName);
        } else {
            mEtxName.setValue(material.getName());
            mSelectType = material.getUnitType();
            if (UnitType.OTHER.equals(material.getUnitType())) {
                mRlUnit.setVisibility(View.VISIBLE);
                mTvUnitSelect.setVisibility(View.GONE);
                mEtxUnit.setValue(material.getUnit());
            } else {
                mTvUnitSelect.setVisibility(View.VISIBLE);
                mTvUnitSelect.setText(material.getUnit());
                mRlUnit.setVisibility(View.GONE);
            }
            if (UnitType.GE.equals(mSelectType)) {
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
            } else {
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
            }
        }
    }

    /**
     * The request body for buySubmit. Gson takes the field names as JSON keys, so renaming a field
     * changes what the server receives.
     */
    private class Item {
        String materialName;
        String materialUnit;
        String note;
        double amount;
    }
}

/*
 * Records the use of an amount of one warehouse material. launchMe passes the WarehouseItem, which
 * initView reads to fill the material, stock and input type. The usage field opens UsageActivity,
 * and the three-part answer comes back through setResult and forResultOk. submit checks the count
 * against the stock and shows a confirmation dialog. Only the dialog's positive button posts a USE
 * transaction, with a JSON body that getJson builds from Item, and the screen finishes on code 1.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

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

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 物料使用
 */
public class MaterialUseActivity extends BaseActivity {

  private static final String INTENT_ITEM = "item";
  private static final String RESULT_VALUE1 = "result_value1";
  private static final String RESULT_VALUE2 = "result_value2";
  private static final String RESULT_VALUE3 = "result_value3";

  @BindView(R.id.etx_material) EditTextWithX mEtxMaterial;
  @BindView(R.id.etx_stock) EditTextWithX mEtxStock;
  @BindView(R.id.etx_usage) EditTextWithX mEtxUsage;
  @BindView(R.id.etx_note) EditTextWithX mEtxNote;
  @BindView(R.id.etx_count) EditTextWithX mEtxCount;

  WarehouseItem mItem;

  /**
   * The three usage parts last chosen. They become empty when the usage field's delete icon is
   * used, and they are sent as they are in the request body.
   */
  private String mUsage1, mUsage2, mUsage3;

  @Override protected void initView() {
    // The item extra is required, because initView uses it at once, so the screen must be opened
    // through launchMe.
    mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
    mEtxMaterial.setKey(mItem.getMaterialType().getName());
    mEtxMaterial.setValue(mItem.getMaterialName());
    mEtxStock.setValue(mItem.getFormatAmount());
    mEtxUsage.setDeleteListener(new EditTextWithX.DeleteListener() {
      @Override public void delete() {
        mUsage1 = "";
        mUsage2 = "";
        mUsage3 = "";
      }
    });

    // GE units take whole numbers; every other unit takes decimals.
    if (UnitType.GE.equals(mItem.getUnitType())) {
      mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
    } else {
      mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
    }
  }

  @OnClick(R.id.etx_usage) void usage() {
    // Passes the current three parts to UsageActivity; the chosen parts arrive later in
    // forResultOk.
    UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
  }

  @OnClick(R.id.btn_submit) void submit() {
    // A true result from checkNumIsRight shows the invalid-count hint. Otherwise the count is
    // parsed and must not exceed the stock: with stock 5, an entry of 6 is refused and an entry of
    // 5 reaches the dialog.
    if (mEtxCount.checkNumIsRight()) {
      T.showShort("请输入正确数量");
    } else if (Double.valueOf(mEtxCount.getValue()) > mItem.getAmount()) {
      T.showShort("数量不能超过库存");
    } else {
      showEnsureDialog();
    }
  }

  /**
   * Builds the request body from the current count, the item's name and unit, the note and the
   * three usage parts. The count is parsed again here, so this relies on submit having checked it.
   */
  private String getJson() {
    Item item = new Item();
    item.amount = Double.valueOf(mEtxCount.getValue());
    item.materialName = mItem.getMaterialName();
    item.materialUnit = mItem.getMaterialUnit();
    item.note = mEtxNote.getValue();
    item.usage1 = mUsage1;
    item.usage2 = mUsage2;
    item.usage3 = mUsage3;
    return GsonUtil.toJson(item);
  }

  private void showEnsureDialog() {
    // The message lists the name, count and unit name, then a usage line that stays blank after
    // its label when no usage is set.
    new AlertDialog.Builder(getActivity()).setMessage(String.format("物料消耗：%s  %s%s%s",
        mItem.getMaterialName(), mEtxCount.getValue(), mItem.getUnitType().getName(),
        TextUtils.isEmpty(mEtxUsage.getValue()) ? "\n使用用途：" : "\n使用用途：" + mEtxUsage.getValue()))
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The query carries the token, warehouse id, material type, unit type and a fixed USE
            // transaction type; the item's details go in the body.
            OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialTransaction/orderOrUse"
                    + String.format(
                    "?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=USE",
                    getCenter().getUserTokenFromSharePre(), mItem.getWarehouseId(),
                    mItem.getMaterialType().toString(), mItem.getUnitType().toString()),
                getJson(), new BaseResultCallback<HttpResult>(getProgressDialog()) {
                  @Override
                  @SuppressLint("SetTextI18n") public void onResponse(HttpResult response) {
                    // Code 1 closes the screen. Any other code keeps it open and shows the code in
                    // the toast.
                    if (response.getCode() == 1) {
                      T.showShort("提交成功");
                      finish();
                    } else {
                      T.showShort("提交失败，错误" + response.getCode());
                    }
                  }
                });
          }
        }).setNegativeButton("取消", null).show();
  }

  @Override
  protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode,
      Intent data) {
    super.forResultOk(activity, requestCode, resultCode, data);
    // Joins the non-empty parts with " - ". For example, A, B and an empty third part give "A -
    // B"; three empty parts give an empty usage field.
    if (data != null) {
      mUsage1 = data.getStringExtra(RESULT_VALUE1);
      mUsage2 = data.getStringExtra(RESULT_VALUE2);
      mUsage3 = data.getStringExtra(RESULT_VALUE3);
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

  @Override public Integer getNameResId() {
    return R.string.title_material_use;
  }

  @Override public Integer getLayoutResId() {
    return R.layout.activity_material_use;
  }

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo();
  }

  public static void launchMe(Activity activity, WarehouseItem item) {
    Intent intent = new Intent(activity, MaterialUseActivity.class);
    intent.putExtra(INTENT_ITEM, item);
    activity.startActivity(intent);
  }

  /**
   * Packs the three parts under the keys forResultOk reads, sets RESULT_OK and finishes the given
   * activity, so the caller closes as soon as it returns the parts.
   */
  public static void setResult(Activity activity, String value1, String value2, String value3) {
    Intent intent = new Intent();
    intent.putExtra(RESULT_VALUE1, value1);
    intent.putExtra(RESULT_VALUE2, value2);
    intent.putExtra(RESULT_VALUE3, value3);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  /**
   * Shape of the USE request body built by getJson; amount holds the parsed count.
   */
  class Item {
    double amount;
    String materialName;
    String materialUnit;
    String note;
    String usage1;
    String usage2;
    String usage3;
  }
}

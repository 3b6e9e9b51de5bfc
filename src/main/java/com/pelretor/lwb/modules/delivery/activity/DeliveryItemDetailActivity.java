/*
 * Shows one delivery item and, in sign mode, lets the user enter the received quantity and a note.
 * The item, its list position and the mode arrive in the intent. save checks the quantity, updates
 * the item and posts it with the position as a DeliveryItemSaveEvent, which the delivery detail
 * screen applies to its list. Outside sign mode the fields are read-only and the save button is
 * hidden.
 */
package com.pelretor.lwb.modules.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;
import com.pelretor.lwb.modules.delivery.event.DeliveryItemSaveEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

/**
 * 描述：货物明细详情
 */
public class DeliveryItemDetailActivity extends BaseActivity {
  private static final String INTENT_ITEM = "item";
  private static final String INTENT_POSITION = "position";
  private static final String INTENT_IS_SIGN = "is_sign";
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_model)
  TextView mTvModel;
  @BindView(R.id.tv_category)
  TextView mTvCategory;
  @BindView(R.id.tv_num)
  TextView mTvNum;
  @BindView(R.id.tv_status)
  TextView mTvStatus;
  @BindView(R.id.et_sign_num)
  EditText mEtSignNum;
  @BindView(R.id.et_remark)
  EditText mEtRemark;
  @BindView(R.id.rl_remark)
  RelativeLayout mRlRemark;
  @BindView(R.id.line_remark)
  View mLineRemark;
  @BindView(R.id.btn_save)
  Button mBtnSave;
  SupplierDeliveryItem mItem;
  /**
   * The delivery detail screen passes true only from the wrong-item button and false for a plain
   * row tap.
   */
  boolean isSign;

  @Override
  public Integer getNameResId() {
    return R.string.title_delivery_item_detail;
  }

  @Override
  public Integer getLayoutResId() {
    return R.layout.activity_delivery_item_detail;
  }

  @Override
  protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo();
  }

  public static void launchMe(Activity activity, SupplierDeliveryItem item, boolean isSign, int position) {
    Intent intent = new Intent(activity, DeliveryItemDetailActivity.class);
    intent.putExtra(INTENT_ITEM, item);
    intent.putExtra(INTENT_POSITION, position);
    intent.putExtra(INTENT_IS_SIGN, isSign);
    activity.startActivityForResult(intent, 0);
  }

  @Override
  @SuppressLint("DefaultLocale")
  protected void initView() {
    isSign = getIntent().getBooleanExtra(INTENT_IS_SIGN, false);
    mItem = (SupplierDeliveryItem) getIntent().getSerializableExtra(INTENT_ITEM);
    mTvName.setText(mItem.getName());
    mTvModel.setText(String.format("%s", mItem.getModel()));
    mTvCategory.setText(mItem.getCategory());
    mTvNum.setText(String.format("%s", mItem.getFormatAmountWithUnit()));
    mBtnSave.setVisibility(isSign ? View.VISIBLE : View.GONE);
    // In read-only mode the remark row shows only for WARNING items. Both inputs are disabled, and
    // the stored received amount is filled in.
    if (!isSign) {
      if (SupplierDeliveryItem.Status.WARNING.equals(mItem.getStatus())) {
        mRlRemark.setVisibility(View.VISIBLE);
        mLineRemark.setVisibility(View.VISIBLE);
      } else {
        mRlRemark.setVisibility(View.GONE);
        mLineRemark.setVisibility(View.GONE);
      }
      mEtRemark.setEnabled(false);
      mEtRemark.setHint("");
      mEtSignNum.setEnabled(false);
      mEtSignNum.setText(String.format("%s", mItem.getFormatReceiveAmount()));
    } else if (mItem.getReceiveAmount() > 0) {
      mEtSignNum.setText(String.format("%s", mItem.getFormatReceiveAmount()));
    } else {
      mEtSignNum.setText("");
    }
    mTvStatus.setText(mItem.getStatusStr());
    mTvStatus.setTextColor(getResources().getColor(mItem.getStatusTextColor()));
    mEtRemark.setText(mItem.getReceiverNote());
    setAmountInputType();
  }

  /**
   * Items whose unit type is GE accept whole numbers only; every other unit also allows a decimal
   * point.
   */
  private void setAmountInputType() {
    if (UnitType.GE.equals(mItem.getUnitType())) {
      mEtSignNum.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else {
      mEtSignNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
  }

  @OnClick(R.id.btn_save)
  void save() {
    // A lone "." fits the decimal input type but is not a number, so it is rejected together with
    // the empty case before parsing.
    if (TextUtils.isEmpty(mEtSignNum.getText().toString()) || ".".equals(mEtSignNum.getText().toString())) {
      T.showShort("请输入签收数量");
    } else {
      // The quantity may equal the item's amount but not exceed it; amount 10 accepts 10 and
      // refuses 10.5.
      if (Double.valueOf(mEtSignNum.getText().toString()) > mItem.getAmount()) {
        T.showShort("签收数量不得大于货物数量");
      } else {
        // The status is left as it was set before launch; only the amount and the note change.
        mItem.setReceiveAmount(Double.valueOf(mEtSignNum.getText().toString()));
        mItem.setReceiverNote(mEtRemark.getText().toString());
        // The position defaults to 0 if the extra is missing. The event carries it back so that
        // the list replaces the right row.
        EventBus.getDefault().post(new DeliveryItemSaveEvent(getIntent().getIntExtra(INTENT_POSITION, 0), mItem));
        T.showShort("保存成功");
        finish();
      }
    }
  }
}

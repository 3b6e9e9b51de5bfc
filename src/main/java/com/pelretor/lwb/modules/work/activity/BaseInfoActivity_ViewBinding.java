/*
 * Binds sixteen view fields of BaseInfoActivity to views in an inflated layout and releases them
 * again. The constructor looks each id up in source and casts the view to the field's type,
 * failing when a view is missing or of another type. unbind nulls every field and then its own
 * target, so a second call throws IllegalStateException.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class BaseInfoActivity_ViewBinding<T extends BaseInfoActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; T lets this binding also serve subclasses.
   */
  protected T target;

  @UiThread
  public BaseInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtBankPart = Utils.findRequiredViewAsType(source, R.id.et_bank_part, "field 'mEtBankPart'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'mTvEdu'", TextView.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtMarkCard = Utils.findRequiredViewAsType(source, R.id.et_mark_card, "field 'mEtMarkCard'", EditText.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mIvIdFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdFront'", ImageView.class);
    target.mIvIdBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdBack'", ImageView.class);
    target.mIvIdTake = Utils.findRequiredViewAsType(source, R.id.iv_id_card_take, "field 'mIvIdTake'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtBankPart = null;
    target.mEtName = null;
    target.mTvSex = null;
    target.mTvWork = null;
    target.mTvBirthday = null;
    target.mTvEdu = null;
    target.mEtTel = null;
    target.mEtAddress = null;
    target.mEtIdCard = null;
    target.mEtMarkCard = null;
    target.mEtBank = null;
    target.mIvBank = null;
    target.mIvIdFront = null;
    target.mIvIdBack = null;
    target.mIvIdTake = null;
    target.mIvHead = null;

    // Cleared last, so the guard above fires on any repeat call.
    this.target = null;
  }
}

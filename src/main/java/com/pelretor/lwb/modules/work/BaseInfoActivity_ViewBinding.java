/*
 * Wires sixteen view fields of a BaseInfoActivity to views found by resource id in a given source,
 * and later nulls them again. The constructor must run before the activity reads any of those
 * fields. Each field is assigned once from Finder.findRequiredViewAsType, which looks the view up
 * and casts it to the stated widget type. unbind reverses this one field at a time and can run
 * only once per binding.
 */
package com.pelretor.lwb.modules.work;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class BaseInfoActivity_ViewBinding<T extends BaseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout without one of these ids, or with a view of another type,
   * stops binding at that field; the quoted field name is the label that lookup reports.
   */
  public BaseInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtBankPart = finder.findRequiredViewAsType(source, R.id.et_bank_part, "field 'mEtBankPart'", EditText.class);
    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvEdu = finder.findRequiredViewAsType(source, R.id.tv_edu, "field 'mTvEdu'", TextView.class);
    target.mEtTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mEtAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtIdCard = finder.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mEtMarkCard = finder.findRequiredViewAsType(source, R.id.et_mark_card, "field 'mEtMarkCard'", EditText.class);
    target.mEtBank = finder.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    target.mIvBank = finder.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mIvIdFront = finder.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdFront'", ImageView.class);
    target.mIvIdBack = finder.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdBack'", ImageView.class);
    target.mIvIdTake = finder.findRequiredViewAsType(source, R.id.iv_id_card_take, "field 'mIvIdTake'", ImageView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
  }

  /**
   * Clearing the fields and the stored target lets the activity and its views be released after
   * teardown; a second call finds target already null and throws instead of silently succeeding.
   */
  @Override
  public void unbind() {
    T target = this.target;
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

    this.target = null;
  }
}

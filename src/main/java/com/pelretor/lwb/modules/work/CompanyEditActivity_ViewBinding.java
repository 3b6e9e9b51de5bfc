/*
 * Looks up each annotated view of CompanyEditActivity by id, casts it to its declared type and
 * stores it in the activity, then clears those fields on unbind. The constructor fills the fields,
 * so they are usable only after binding. unbind nulls the same thirteen fields and drops the
 * target, so a second unbind throws.
 */
package com.pelretor.lwb.modules.work;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class CompanyEditActivity_ViewBinding<T extends CompanyEditActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  public CompanyEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so the layout must contain all thirteen views with matching types.
    target.mEtType = finder.findRequiredViewAsType(source, R.id.et_type, "field 'mEtType'", TextView.class);
    target.mTvPostDate = finder.findRequiredViewAsType(source, R.id.tv_post_date, "field 'mTvPostDate'", TextView.class);
    target.mTvBuildDate = finder.findRequiredViewAsType(source, R.id.tv_build_date, "field 'mTvBuildDate'", TextView.class);
    target.mEtRange = finder.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
    target.mEtLogin = finder.findRequiredViewAsType(source, R.id.et_login, "field 'mEtLogin'", EditText.class);
    target.mEtManLaw = finder.findRequiredViewAsType(source, R.id.et_man_law, "field 'mEtManLaw'", EditText.class);
    target.mEtManContact = finder.findRequiredViewAsType(source, R.id.et_man_contact, "field 'mEtManContact'", EditText.class);
    target.mEtMoney = finder.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mEtCardId = finder.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    target.mEtAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mIvLicense = finder.findRequiredViewAsType(source, R.id.iv_license, "field 'mIvLicense'", ImageView.class);
    target.mIvCertification = finder.findRequiredViewAsType(source, R.id.iv_certification, "field 'mIvCertification'", ImageView.class);
  }

  /**
   * Releases the view references so the activity no longer holds them once its views are gone;
   * call it at most once per binding.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtType = null;
    target.mTvPostDate = null;
    target.mTvBuildDate = null;
    target.mEtRange = null;
    target.mEtLogin = null;
    target.mEtManLaw = null;
    target.mEtManContact = null;
    target.mEtMoney = null;
    target.mEtCardId = null;
    target.mEtAddress = null;
    target.mEtTel = null;
    target.mIvLicense = null;
    target.mIvCertification = null;

    this.target = null;
  }
}

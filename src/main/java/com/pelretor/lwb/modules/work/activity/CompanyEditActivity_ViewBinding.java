/*
 * Binds the views of a CompanyEditActivity from a source view tree and later releases them. The
 * constructor looks up each widget by resource id, casts it to the class given in the call and
 * stores it in the matching field of the target. unbind clears those same fields and then the
 * stored target. The calls must come in order: construct first, then unbind exactly once.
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

public class CompanyEditActivity_ViewBinding<T extends CompanyEditActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind reads it as a null check to know whether
   * the bindings were already released.
   */
  protected T target;

  @UiThread
  public CompanyEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view is not of the
    // given class, and the quoted field name is used in that error.
    target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'mEtType'", TextView.class);
    target.mTvPostDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'mTvPostDate'", TextView.class);
    target.mTvBuildDate = Utils.findRequiredViewAsType(source, R.id.tv_build_date, "field 'mTvBuildDate'", TextView.class);
    target.mEtRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'mEtRange'", EditText.class);
    target.mEtLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'mEtLogin'", EditText.class);
    target.mEtManLaw = Utils.findRequiredViewAsType(source, R.id.et_man_law, "field 'mEtManLaw'", EditText.class);
    target.mEtManContact = Utils.findRequiredViewAsType(source, R.id.et_man_contact, "field 'mEtManContact'", EditText.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mIvLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'mIvLicense'", ImageView.class);
    target.mIvCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'mIvCertification'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of passing silently.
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

    // Clearing the target is what makes the guard above fire on a repeated call, and it drops this
    // object's hold on the activity.
    this.target = null;
  }
}

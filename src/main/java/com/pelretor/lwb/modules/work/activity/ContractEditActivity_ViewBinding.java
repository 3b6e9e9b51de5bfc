/*
 * Attaches eight views from a layout to the fields of a ContractEditActivity, and later detaches
 * them. The constructor must run after the layout exists. It looks up each view by id through
 * findRequiredViewAsType, which throws if the view is missing or has another type. unbind nulls
 * the same fields and then drops the target, so this binding can be cleared once only.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class ContractEditActivity_ViewBinding<T extends ContractEditActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared and any
   * further unbind call throws.
   */
  protected T target;

  @UiThread
  public ContractEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'mTvJia'", TextView.class);
    target.mTvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
    target.mTvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    target.mTvWorkPost = Utils.findRequiredViewAsType(source, R.id.tv_work_post, "field 'mTvWorkPost'", TextView.class);
    target.mPicSelectUserWork = Utils.findRequiredViewAsType(source, R.id.pic_use_work, "field 'mPicSelectUserWork'", PicSelectView.class);
    target.mPicSelectAdd = Utils.findRequiredViewAsType(source, R.id.pic_add, "field 'mPicSelectAdd'", PicSelectView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields on an activity
    // this binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mTvJia = null;
    target.mTvYi = null;
    target.mTvSignDate = null;
    target.mTvWorkPost = null;
    target.mPicSelectUserWork = null;
    target.mPicSelectAdd = null;
    target.mTvWorkType = null;

    // Cleared last so the activity is not kept alive by this binding after its fields are
    // released.
    this.target = null;
  }
}

/*
 * Assigns each of ContractEditActivity's eight @BindView fields from the source's views when
 * constructed. unbind sets those same fields back to null and drops the activity reference.
 */
package com.pelretor.lwb.modules.work;

import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class ContractEditActivity_ViewBinding<T extends ContractEditActivity> implements Unbinder {
  protected T target;

  public ContractEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mEtMoney = finder.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvJia = finder.findRequiredViewAsType(source, R.id.tv_jia, "field 'mTvJia'", TextView.class);
    target.mTvYi = finder.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
    target.mTvSignDate = finder.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
    target.mTvWorkPost = finder.findRequiredViewAsType(source, R.id.tv_work_post, "field 'mTvWorkPost'", TextView.class);
    target.mPicSelectUserWork = finder.findRequiredViewAsType(source, R.id.pic_use_work, "field 'mPicSelectUserWork'", PicSelectView.class);
    target.mPicSelectAdd = finder.findRequiredViewAsType(source, R.id.pic_add, "field 'mPicSelectAdd'", PicSelectView.class);
    target.mTvWorkType = finder.findRequiredViewAsType(source, R.id.tv_work_type, "field 'mTvWorkType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mTvJia = null;
    target.mTvYi = null;
    target.mTvSignDate = null;
    target.mTvWorkPost = null;
    target.mPicSelectUserWork = null;
    target.mPicSelectAdd = null;
    target.mTvWorkType = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}

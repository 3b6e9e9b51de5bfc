/*
 * Connects a WorkActivity to its layout by looking up thirteen views by resource ID in the
 * constructor and storing each in a field of the target. unbind clears those same fields and drops
 * the target reference, so each binding can be released only once.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class WorkActivity_ViewBinding<T extends WorkActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  public WorkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from source or the view is not of the given
    // class; the quoted field name is only used in that error message.
    target.mSLogin = finder.findRequiredViewAsType(source, R.id.scroll, "field 'mSLogin'", ScrollView.class);
    target.mRlLogout = finder.findRequiredViewAsType(source, R.id.rl_logout, "field 'mRlLogout'", RelativeLayout.class);
    target.mTvApply = finder.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // Looked up without a class argument, so this view is not cast to any specific widget type.
    target.mRedPoint = finder.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mLvMsg = finder.findRequiredViewAsType(source, R.id.lv_msg, "field 'mLvMsg'", ListView.class);
    target.mIvEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvPerson = finder.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mTvSignCnt = finder.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'", TextView.class);
    target.mTvContract = finder.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
    target.mTvGetInCnt = finder.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'", TextView.class);
    target.mTvWage = finder.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
    target.mRlInfos = finder.findRequiredViewAsType(source, R.id.rl_infos, "field 'mRlInfos'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSLogin = null;
    target.mRlLogout = null;
    target.mTvApply = null;
    target.mTvBack = null;
    target.mRedPoint = null;
    target.mLvMsg = null;
    target.mIvEmpty = null;
    target.mTvPerson = null;
    target.mTvSignCnt = null;
    target.mTvContract = null;
    target.mTvGetInCnt = null;
    target.mTvWage = null;
    target.mRlInfos = null;

    // Clearing the reference lets the activity be collected and arms the already-cleared check
    // above.
    this.target = null;
  }
}

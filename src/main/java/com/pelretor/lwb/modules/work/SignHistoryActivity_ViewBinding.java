/*
 * Fills SignHistoryActivity's four view fields from the layout and clears them on unbind. Each id
 * must resolve to a view of the stated type, and a second unbind throws because target is already
 * null.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class SignHistoryActivity_ViewBinding<T extends SignHistoryActivity> implements Unbinder {
  protected T target;

  public SignHistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvInCount = finder.findRequiredViewAsType(source, R.id.tv_in_count, "field 'mTvInCount'", TextView.class);
    target.mTvOutCount = finder.findRequiredViewAsType(source, R.id.tv_out_count, "field 'mTvOutCount'", TextView.class);
    target.mLvInOrOut = finder.findRequiredViewAsType(source, R.id.lv_in_or_out, "field 'mLvInOrOut'", ListView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields cleared here must match those bound in the constructor, so no bound view outlives
    // the binding.
    target.mTvInCount = null;
    target.mTvOutCount = null;
    target.mLvInOrOut = null;
    target.mTvDate = null;

    this.target = null;
  }
}

/*
 * Assigns BonusActivity's name, total, avatar and list views from the source by resource id in the
 * constructor, and nulls them again in unbind. Each lookup is required and typed, so a missing or
 * mismatched view stops binding. unbind works once; a second call finds the stored target already
 * null and throws.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class BonusActivity_ViewBinding<T extends BonusActivity> implements Unbinder {
  protected T target;

  public BonusActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mLvBonus = finder.findRequiredViewAsType(source, R.id.lv_bonus, "field 'mLvBonus'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvMoney = null;
    target.mIvHead = null;
    target.mLvBonus = null;

    this.target = null;
  }
}

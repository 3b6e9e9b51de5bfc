/*
 * Assigns BonusGetActivity's message, amount, list-link and background views by resource id in the
 * constructor, and nulls them in unbind. Note that the id tv_get_bonus fills mTvMoney and tv_bonus
 * fills mTvWatchBonus, so field and id names differ. A second unbind call throws, because the
 * stored target is already cleared.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class BonusGetActivity_ViewBinding<T extends BonusGetActivity> implements Unbinder {
  protected T target;

  public BonusGetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvGet = finder.findRequiredViewAsType(source, R.id.tv_get, "field 'mTvGet'", TextView.class);
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_get_bonus, "field 'mTvMoney'", TextView.class);
    target.mTvWatchBonus = finder.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mTvWatchBonus'", TextView.class);
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGet = null;
    target.mTvMoney = null;
    target.mTvWatchBonus = null;
    target.mIvBg = null;

    this.target = null;
  }
}

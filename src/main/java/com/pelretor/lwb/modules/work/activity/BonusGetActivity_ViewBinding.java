/*
 * Butter Knife view binding for BonusGetActivity. The constructor looks up each view id in source
 * and writes the view into the activity's field, failing if a view is missing or of another type,
 * and unbind clears those fields.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class BonusGetActivity_ViewBinding<T extends BonusGetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BonusGetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'mTvGet'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_bonus, "field 'mTvMoney'", TextView.class);
    target.mTvWatchBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mTvWatchBonus'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because a second call finds target null and throws. Per
    // @CallSuper, subclasses that override it must call super.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGet = null;
    target.mTvMoney = null;
    target.mTvWatchBonus = null;
    target.mIvBg = null;

    this.target = null;
  }
}

/*
 * Binds BonusMeActivity's three view fields. The constructor looks up each id in the source view
 * and casts it to the field's type; unbind clears those fields and the target reference. unbind
 * may run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.pelretor.lwb.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class BonusMeActivity_ViewBinding<T extends BonusMeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BonusMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.mRvBonus = Utils.findRequiredViewAsType(source, R.id.rv_bonus, "field 'mRvBonus'", RecyclerView.class);
    target.mTvTotalNotGet = Utils.findRequiredViewAsType(source, R.id.tv_total_not_get, "field 'mTvTotalNotGet'", TextView.class);
    target.mTvTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_total_get, "field 'mTvTotalGet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBonus = null;
    target.mTvTotalNotGet = null;
    target.mTvTotalGet = null;

    this.target = null;
  }
}

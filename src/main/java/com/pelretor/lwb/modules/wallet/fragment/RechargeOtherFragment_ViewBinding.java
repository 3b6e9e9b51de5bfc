/*
 * Connects RechargeOtherFragment's annotated fields to views under the given root and sends
 * tv_year clicks to changeYear through a debouncing listener. unbind undoes this by clearing the
 * fields and the click listener, and it can run only once.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class RechargeOtherFragment_ViewBinding<T extends RechargeOtherFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the tv_year view.
   */
  private View view2131166414;

  @UiThread
  public RechargeOtherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks tv_year; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvYear' and method 'changeYear'");
    target.mTvYear = Utils.castView(view, R.id.tv_year, "field 'mTvYear'", TextView.class);
    view2131166414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear();
      }
    });
    target.mTvMoneyYear = Utils.findRequiredViewAsType(source, R.id.tv_money_year, "field 'mTvMoneyYear'", TextView.class);
    target.mCbChange = Utils.findRequiredViewAsType(source, R.id.cb_change, "field 'mCbChange'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvYear = null;
    target.mTvMoneyYear = null;
    target.mCbChange = null;

    view2131166414.setOnClickListener(null);
    view2131166414 = null;

    this.target = null;
  }
}

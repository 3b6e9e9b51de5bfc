/*
 * Connects `PayActivity`'s annotated fields and click methods to the views in a root view. The
 * constructor looks up each required view and stores the text and check box views into the
 * target's fields. It wires the pay button to `pay()` and both payment frames to `paymentChange()`
 * through debouncing listeners, keeping those views in its own fields. `unbind` reverses every
 * step and may run only once.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Bound activity. It is set to null by `unbind`, which doubles as the already-cleared marker.
   */
  protected T target;

  /**
   * Pay button view. It is kept so `unbind` can remove its listener.
   */
  private View view2131165265;

  private View view2131165462;

  private View view2131165476;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` uses the quoted description when it reports a missing or mistyped
    // view.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mCbAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCbAli'", CheckBox.class);
    target.mCbWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mCbWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    view2131165265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ali, "method 'paymentChange'");
    view2131165462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped frame is passed on, and `paymentChange` switches on its id.
        target.paymentChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wx, "method 'paymentChange'");
    view2131165476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mTvShopName = null;
    target.mCbAli = null;
    target.mCbWx = null;

    // Removing the listeners drops their references to the target activity.
    view2131165265.setOnClickListener(null);
    view2131165265 = null;
    view2131165462.setOnClickListener(null);
    view2131165462 = null;
    view2131165476.setOnClickListener(null);
    view2131165476 = null;

    this.target = null;
  }
}

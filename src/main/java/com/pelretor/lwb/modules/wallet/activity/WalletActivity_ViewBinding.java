/*
 * Connects a wallet screen's views to its target's fields and click methods, and later disconnects
 * them. The constructor finds each view by id in the given root, assigns the typed view to the
 * target, and hooks up debounced click listeners that call the target's methods. The views that
 * get listeners are also kept in this binding so that unbind can detach them. Construct the
 * binding once per target, then call unbind exactly once.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the three view fields below exist only so unbind can remove the click listeners it
   * installed.
   */
  private View viewTvMonth;

  private View viewTvLastRefresh;

  private View viewTvStatistics;

  private View viewBtnPay;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws, and the message uses this description. The
    // text names both a field and a method because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'changeDate'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    // The untyped View is kept rather than the TextView because only its click listener is needed
    // later.
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDate();
      }
    });
    target.mTvMoneyMonth = Utils.findRequiredViewAsType(source, R.id.tv_money_month, "field 'mTvMoneyMonth'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvCanteen = Utils.findRequiredViewAsType(source, R.id.tv_canteen, "field 'mTvCanteen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_refresh, "field 'mTvLastRefresh' and method 'refresh'");
    target.mTvLastRefresh = Utils.castView(view, R.id.tv_last_refresh, "field 'mTvLastRefresh'", TextView.class);
    viewTvLastRefresh = view;
    // The target's refresh method runs only on a click; nothing is called during binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.mRvWallet = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'mRvWallet'", RecyclerView.class);
    // This view only gets a click handler, so no field on the target is assigned.
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'goToStatistics'");
    viewTvStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'goToQrActivity'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToQrActivity();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the view fields, which were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonth = null;
    target.mTvMoneyMonth = null;
    target.mTvMoney = null;
    target.mTvCanteen = null;
    target.mTvLastRefresh = null;
    target.mRvWallet = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that point at the target.
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvLastRefresh.setOnClickListener(null);
    viewTvLastRefresh = null;
    viewTvStatistics.setOnClickListener(null);
    viewTvStatistics = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}

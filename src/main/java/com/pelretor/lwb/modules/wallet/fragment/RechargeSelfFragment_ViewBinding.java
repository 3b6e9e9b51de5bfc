/*
 * Binds RechargeSelfFragment's four view fields from the inflated layout and attaches click
 * handlers that call its refresh and chooseYear methods. The two clickable views are kept so that
 * unbind can remove their listeners. unbind then nulls every bound field and the target, after
 * which a second unbind throws IllegalStateException.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class RechargeSelfFragment_ViewBinding<T extends RechargeSelfFragment> implements Unbinder {
  protected T target;

  private View tvLastRefreshView;

  private View tvYearView;

  @UiThread
  public RechargeSelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when an id is absent, so each of these ids must exist
    // in the inflated layout.
    target.mRvWallet = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'mRvWallet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_refresh, "field 'mTvLastRefresh' and method 'refresh'");
    target.mTvLastRefresh = Utils.castView(view, R.id.tv_last_refresh, "field 'mTvLastRefresh'", TextView.class);
    tvLastRefreshView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks triggers only one
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvYear' and method 'chooseYear'");
    target.mTvYear = Utils.castView(view, R.id.tv_year, "field 'mTvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseYear();
      }
    });
    target.mTvMoneyYear = Utils.findRequiredViewAsType(source, R.id.tv_money_year, "field 'mTvMoneyYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvWallet = null;
    target.mTvLastRefresh = null;
    target.mTvYear = null;
    target.mTvMoneyYear = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released target.
    tvLastRefreshView.setOnClickListener(null);
    tvLastRefreshView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;

    this.target = null;
  }
}

/*
 * Binds WatchPurchaseActivity's view fields and click handlers to a layout. The constructor looks
 * up each required view by id, casts it, assigns it to the target, and wires the menu and back
 * icons to menu() and back(). unbind() reverses this by nulling the fields and listeners, and may
 * run only once per binding.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WatchPurchaseActivity_ViewBinding<T extends WatchPurchaseActivity> implements Unbinder {
  /**
   * Cleared in unbind; null here marks the binding as already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener that was set on it.
   */
  private View ivMenuView;

  private View ivBackView;

  @UiThread
  public WatchPurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the quoted field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'mRvPurchase'", RecyclerView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps calls menu() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    // The back icon has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvPurchase = null;
    target.mTvBudget = null;
    target.mTvUse = null;
    target.mTvStock = null;
    target.mTvPurchase = null;
    target.mIvMenu = null;

    // Removing the listeners drops their references to the target activity.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}

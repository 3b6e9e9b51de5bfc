/*
 * Binds WarehouseManagerActivity's four last-viewed labels and four icons to their views, and
 * routes clicks on the four cards to the one click(View) handler. Each lookup fails with a message
 * naming the field or method when the view is missing or of the wrong type. unbind clears the
 * fields, detaches the card listeners, and refuses to run twice.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WarehouseManagerActivity_ViewBinding<T extends WarehouseManagerActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Card views kept only so unbind can remove their listeners; the activity has no fields for
   * them.
   */
  private View view2131165332;

  private View view2131165336;

  private View view2131165340;

  private View view2131165334;

  @UiThread
  public WarehouseManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvBudgetLast = Utils.findRequiredViewAsType(source, R.id.tv_budget_last, "field 'mTvBudgetLast'", TextView.class);
    target.mTvPurchaseLast = Utils.findRequiredViewAsType(source, R.id.tv_purchase_last, "field 'mTvPurchaseLast'", TextView.class);
    target.mTvWarehouseLast = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_last, "field 'mTvWarehouseLast'", TextView.class);
    target.mTvHistoryLast = Utils.findRequiredViewAsType(source, R.id.tv_history_last, "field 'mTvHistoryLast'", TextView.class);
    target.mIvBudget = Utils.findRequiredViewAsType(source, R.id.iv_budget, "field 'mIvBudget'", ImageView.class);
    target.mIvPurchase = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'mIvPurchase'", ImageView.class);
    target.mIvWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'mIvWarehouse'", ImageView.class);
    target.mIvHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
    // All four cards share click(View), which gets the tapped view as p0 and switches on its id.
    view = Utils.findRequiredView(source, R.id.cv_budget, "method 'click'");
    view2131165332 = view;
    // The debouncing listener drops repeat clicks in quick succession, so one tap does not launch
    // the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_purchase, "method 'click'");
    view2131165336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_warehouse, "method 'click'");
    view2131165340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_history, "method 'click'");
    view2131165334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, so the activity holds no views after unbind.
    target.mTvBudgetLast = null;
    target.mTvPurchaseLast = null;
    target.mTvWarehouseLast = null;
    target.mTvHistoryLast = null;
    target.mIvBudget = null;
    target.mIvPurchase = null;
    target.mIvWarehouse = null;
    target.mIvHistory = null;

    // Each listener is detached before its reference is dropped; otherwise a card could still call
    // click on an unbound activity.
    view2131165332.setOnClickListener(null);
    view2131165332 = null;
    view2131165336.setOnClickListener(null);
    view2131165336 = null;
    view2131165340.setOnClickListener(null);
    view2131165340 = null;
    view2131165334.setOnClickListener(null);
    view2131165334 = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}

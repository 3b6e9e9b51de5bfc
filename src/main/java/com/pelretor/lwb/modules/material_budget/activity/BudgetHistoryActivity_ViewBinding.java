/*
 * Connects a BudgetHistoryActivity to its layout. The constructor assigns the five view fields by
 * id from souce and routes taps on the menu and back icons to target.menu() and target.back().
 * unbind clears the fields and both listeners.
 */
package com.pelretor.lwb.modules.material_budget.activity;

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

public class BudgetHistoryActivity_ViewBinding<T extends BudgetHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Both click views are held only so that unbind can remove their listeners.
   */
  private View ivMenu;
  private View ivBack;

  @UiThread
  public BudgetHistoryActivity_ViewBinding(final T target, View souce) {
    this.target = target;

    View view;
    // iv_menu is both a field and a click target, so it is looked up once, and that same view is
    // cast for the field and given the listener.
    view = Utils.findRequiredView(souce, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    ivMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(souce, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(souce, R.id.tv_budget, "field 'mTvBudget'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(souce, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mRvBudgetHistory = Utils.findRequiredViewAsType(souce, R.id.rv_budget_history, "field 'mRvBudgetHistory'", RecyclerView.class);
    // iv_back only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(souce, R.id.iv_back, "method 'back'");
    ivBack = view;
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
    // After a first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMenu = null;
    target.mTvTitle = null;
    target.mTvBudget = null;
    target.mTvOrder = null;
    target.mRvBudgetHistory = null;

    ivMenu.setOnClickListener(null);
    ivMenu = null;
    ivBack.setOnClickListener(null);
    ivBack = null;



    this.target = null;
  }
}

/*
 * Connects ToolMaterialActivity's annotated view fields and click methods to the views in a source
 * view, and undoes this in unbind. The constructor looks up each id as a required view, casts it
 * to the field's type and stores it on the target. Views that also carry a click method are kept
 * in private fields here, so that unbind can remove their listeners. Clicks pass through
 * DebouncingOnClickListener to the target's methods, and both switch buttons send the clicked view
 * to switchBtn. unbind clears everything once, and a second call throws.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class ToolMaterialActivity_ViewBinding<T extends ToolMaterialActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is what unbind checks to refuse a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach listeners; the delete and back views have no field on the
   * target, so they are held only here.
   */
  private View ivMenuView;
  private View tvSwitchPersonView;
  private View tvSwitchCompanyView;
  private View tvMaterialUseView;
  private View tvSendView;
  private View tvBuyView;
  private View tvDeleteView;
  private View ivBackView;

  @UiThread
  public ToolMaterialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, and the description string names the binding
    // in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvWaste = Utils.findRequiredViewAsType(source, R.id.tv_waste, "field 'mTvWaste'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks the type.
    View view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops a click that arrives before an earlier click has finished, so
    // a quick double tap calls menu() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_person, "field 'mTvSwitchPerson' and method 'switchBtn'");
    target.mTvSwitchPerson = Utils.castView(view, R.id.tv_switch_person, "field 'mTvSwitchPerson'", TextView.class);
    tvSwitchPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so switchBtn can tell the person button from the company button
        // by its id.
        target.switchBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_company, "field 'mTvSwitchCompany' and method 'switchBtn'");
    target.mTvSwitchCompany = Utils.castView(view, R.id.tv_switch_company, "field 'mTvSwitchCompany'", TextView.class);
    tvSwitchCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBtn(p0);
      }
    });
    // mLine is typed as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.tv_material_use, "field 'mTvMaterialUse' and method 'use'");
    target.mTvMaterialUse = Utils.castView(view, R.id.tv_material_use, "field 'mTvMaterialUse'", TextView.class);
    tvMaterialUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
    target.mTvOrderText = Utils.findRequiredViewAsType(source, R.id.tv_order_text, "field 'mTvOrderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'send'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'buy'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.mLlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mLlButtons'", LinearLayout.class);
    // Delete and back bind only a method, so nothing is assigned to the target.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * CallSuper makes a subclass that overrides unbind call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields and listeners have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity holds no views, and any later code that reads these fields sees
    // null.
    target.mViewPager = null;
    target.mTvStock = null;
    target.mTvOrder = null;
    target.mTvUse = null;
    target.mTvWaste = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mTvSwitchPerson = null;
    target.mTvSwitchCompany = null;
    target.mLine = null;
    target.mTvMaterialUse = null;
    target.mTvOrderText = null;
    target.mTvSend = null;
    target.mTvBuy = null;
    target.mLlButtons = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the target.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvSwitchPersonView.setOnClickListener(null);
    tvSwitchPersonView = null;
    tvSwitchCompanyView.setOnClickListener(null);
    tvSwitchCompanyView = null;
    tvMaterialUseView.setOnClickListener(null);
    tvMaterialUseView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last; a repeated unbind then hits the guard at the top and throws.
    this.target = null;
  }
}

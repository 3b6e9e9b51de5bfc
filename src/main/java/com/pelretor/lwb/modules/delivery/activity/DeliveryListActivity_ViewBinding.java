/*
 * Connects DeliveryListActivity's fields and click handlers to views in the inflated layout. The
 * constructor looks up each required view, assigns the fields, and attaches debouncing click
 * listeners that call selectProject, logout, scan and qr. Each clicked view is kept in a field so
 * unbind can detach its listener. unbind may run once; afterwards the activity's bound fields and
 * these references are null.
 */
package com.pelretor.lwb.modules.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class DeliveryListActivity_ViewBinding<T extends DeliveryListActivity> implements Unbinder {
  protected T target;

  private View view2131166362;

  private View view2131165618;

  private View view2131165651;

  private View view2131165644;

  @UiThread
  public DeliveryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time instead of as a later null.
    target.mBtnTime = Utils.findRequiredViewAsType(source, R.id.btn_time, "field 'mBtnTime'", RadioButton.class);
    target.mBtnSupplier = Utils.findRequiredViewAsType(source, R.id.btn_supplier, "field 'mBtnSupplier'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'selectProject'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view2131166362 = view;
    // DebouncingOnClickListener drops clicks that arrive before the handled one has been
    // processed, so a quick double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logout, "field 'mIvLogout' and method 'logout'");
    target.mIvLogout = Utils.castView(view, R.id.iv_logout, "field 'mIvLogout'", ImageView.class);
    view2131165618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'scan'");
    view2131165651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'qr'");
    view2131165644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTime = null;
    target.mBtnSupplier = null;
    target.mTvTitle = null;
    target.mIvLogout = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that point back at the activity.
    view2131166362.setOnClickListener(null);
    view2131166362 = null;
    view2131165618.setOnClickListener(null);
    view2131165618 = null;
    view2131165651.setOnClickListener(null);
    view2131165651 = null;
    view2131165644.setOnClickListener(null);
    view2131165644 = null;

    this.target = null;
  }
}

/*
 * Assigns the delivery detail layout's three views to DeliveryDetailActivity's fields and clears
 * them in unbind; this class binds no click handlers.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class DeliveryDetailActivity_ViewBinding<T extends DeliveryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliveryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup expects this id with this widget type in source; the quoted text names
    // the field in the error raised otherwise.
    target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvOrderList = Utils.findRequiredViewAsType(source, R.id.tv_order_list, "field 'mTvOrderList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvInfo = null;
    target.mRvList = null;
    target.mTvOrderList = null;

    this.target = null;
  }
}

/*
 * Wires DeliveryDetailActivity's annotated fields to views found under the source view and routes
 * taps on the submit button to its submit method. The constructor fills the fields. unbind clears
 * them and the click listener and may run only once.
 */
package com.pelretor.lwb.modules.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class DeliveryDetailActivity_ViewBinding<T extends DeliveryDetailActivity> implements Unbinder {
  protected T target;
  /**
   * Kept so that unbind can detach the click listener installed on it.
   */
  private View submitView;

  @UiThread
  public DeliveryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.mTvDeliveryDetail = Utils.findRequiredViewAsType(source, R.id.tv_delivery_detail, "field " +
        "'mTvDeliveryDetail'", TextView.class);
    target.mRvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'mRvDelivery'",
        RecyclerView.class);
    target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", RecyclerView.class);
    // Looked up once as a plain View, so the same object serves as the button field and as the
    // click target.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener keeps a quick double tap from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvDeliveryDetail = null;
    target.mRvDelivery = null;
    target.mRvInfo = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

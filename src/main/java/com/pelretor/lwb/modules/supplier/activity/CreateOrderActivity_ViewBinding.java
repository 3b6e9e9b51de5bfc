/*
 * Attaches the create-order layout's views to CreateOrderActivity's five view fields and sends
 * taps on the add icon, the company row and the save button to addProduct, selectCompanyName and
 * save. The three clickable views are kept so unbind can detach their listeners. unbind then nulls
 * the fields and the target, and it throws if called again.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {
  protected T target;

  /**
   * These three View fields are kept only so unbind can remove the click listeners it set.
   */
  private View view2131165558;

  private View view2131165704;

  private View view2131165271;

  @UiThread
  public CreateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup expects this id with this widget type in source; the quoted text names
    // the field in the resulting error.
    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mEtOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'mEtOrderNum'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvProductList = Utils.findRequiredViewAsType(source, R.id.tv_product_list, "field 'mTvProductList'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_add_product, "method 'addProduct'");
    view2131165558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct();
      }
    });
    // The company row is bound only as a click target; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.ll_company_name, "method 'selectCompanyName'");
    view2131165704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompanyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131165271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, which turns a second unbind into an
    // explicit exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProduct = null;
    target.mEtOrderNum = null;
    target.mEtRemark = null;
    target.mTvCompanyName = null;
    target.mTvProductList = null;

    // Detaching the listeners drops the views' references to the target activity, which the
    // anonymous listeners capture.
    view2131165558.setOnClickListener(null);
    view2131165558 = null;
    view2131165704.setOnClickListener(null);
    view2131165704 = null;
    view2131165271.setOnClickListener(null);
    view2131165271 = null;

    this.target = null;
  }
}

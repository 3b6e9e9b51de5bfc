/*
 * Binds the create-delivery layout's views onto a CreateDeliveryActivity's fields and wires two
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in
 * source and assigns it to the matching field. The add-product icon and the save button get
 * listeners that call target.addProduct() and target.save(). Those two views are kept in fields so
 * unbind can later detach their listeners. unbind may run only once after construction; a second
 * call throws.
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

/**
 * T is bound to CreateDeliveryActivity so the constructor can write that activity's view fields
 * and call its click methods directly.
 */
public class CreateDeliveryActivity_ViewBinding<T extends CreateDeliveryActivity> implements Unbinder {
  protected T target;

  /**
   * These two View fields exist only so unbind can reach the clickable views and remove their
   * listeners; nothing else reads them.
   */
  private View view2131165558;

  private View view2131165271;

  @UiThread
  public CreateDeliveryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup expects the id to exist in source with the given widget type, and the
    // quoted text names the field in the error raised otherwise.
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mEtSupplier = Utils.findRequiredViewAsType(source, R.id.et_supplier, "field 'mEtSupplier'", EditText.class);
    target.mEtSupplierTel = Utils.findRequiredViewAsType(source, R.id.et_supplier_tel, "field 'mEtSupplierTel'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvProductList = Utils.findRequiredViewAsType(source, R.id.tv_product_list, "field 'mTvProductList'", TextView.class);
    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mEtDeliveryCode = Utils.findRequiredViewAsType(source, R.id.et_delivery_code, "field 'mEtDeliveryCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_add_product, "method 'addProduct'");
    view2131165558 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls addProduct once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct();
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
    // A null target means unbind already ran, so a repeated call fails here with a clear message
    // instead of dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCompanyName = null;
    target.mEtAddress = null;
    target.mEtTel = null;
    target.mTvOrderCode = null;
    target.mEtSupplier = null;
    target.mEtSupplierTel = null;
    target.mEtRemark = null;
    target.mTvProductList = null;
    target.mRvProduct = null;
    target.mEtDeliveryCode = null;

    // Removing the listeners breaks the link from these views back to target, whose methods the
    // anonymous listeners call.
    view2131165558.setOnClickListener(null);
    view2131165558 = null;
    view2131165271.setOnClickListener(null);
    view2131165271 = null;

    // Clearing target last is what makes the guard at the top fire on any later call.
    this.target = null;
  }
}

/*
 * Wires CreatePurchaseCategoryActivity's layout. Five input fields are looked up in source. The
 * name field, the category field and the submit button get debouncing click listeners that call
 * nameSelect, categorySelect and submit. unbind nulls the fields, removes the three listeners and
 * clears target, and it throws if called again.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class CreatePurchaseCategoryActivity_ViewBinding<T extends CreatePurchaseCategoryActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as a second call and rejects it.
   */
  protected T target;

  /**
   * Each of these three fields holds a clickable view so that unbind can detach its listener.
   */
  private View view2131165428;

  private View view2131165420;

  private View view2131165278;

  @UiThread
  public CreatePurchaseCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast to EditTextWithX, and
    // reused for the listener; castView throws if the view has a different type.
    view = Utils.findRequiredView(source, R.id.etx_name, "field 'mEtxName' and method 'nameSelect'");
    target.mEtxName = Utils.castView(view, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    view2131165428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameSelect();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.etx_category, "field 'mEtxCategory' and method 'categorySelect'");
    target.mEtxCategory = Utils.castView(view, R.id.etx_category, "field 'mEtxCategory'", EditTextWithX.class);
    view2131165420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categorySelect();
      }
    });
    // The submit button is not a field on the activity and is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131165278 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxUnit = null;
    target.mEtxNote = null;
    target.mEtxCategory = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131165428.setOnClickListener(null);
    view2131165428 = null;
    view2131165420.setOnClickListener(null);
    view2131165420 = null;
    view2131165278.setOnClickListener(null);
    view2131165278 = null;

    this.target = null;
  }
}

/*
 * Connects CreatePurchaseActivity's layout to its fields and its submit handler. The constructor
 * looks up the four input views and the submit button in source and attaches a debouncing click
 * listener to the button. unbind reverses all of this, and it may run only once, because a second
 * call throws.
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

public class CreatePurchaseActivity_ViewBinding<T extends CreatePurchaseActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * Holds the submit button so that unbind can remove its click listener.
   */
  private View view2131165278;

  @UiThread
  public CreatePurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    // findRequiredView throws if the id is missing from the layout, so a layout without btn_submit
    // fails at bind time instead of on the first click.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131165278 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets, so a quick
    // double tap calls submit once.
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

    view2131165278.setOnClickListener(null);
    view2131165278 = null;

    this.target = null;
  }
}

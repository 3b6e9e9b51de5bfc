/*
 * Wires the change-budget screen's views into its activity. The constructor looks up four required
 * EditTextWithX fields and the submit button in the inflated source view, and sends debounced
 * button clicks to submit(). unbind() undoes all of this and can succeed only once.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class ChangeBudgetActivity_ViewBinding<T extends ChangeBudgetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener from the submit button.
   */
  private View view2131165278;

  @UiThread
  public ChangeBudgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    // The submit button has no field on the activity, so only its listener ties it to the target.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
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
    // A second unbind() finds target already null and fails here instead of touching fields that
    // were already cleared.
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

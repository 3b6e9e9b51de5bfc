/*
 * Connects MaterialUseActivity to its layout by finding five required EditTextWithX views by id
 * and storing them in the target's fields, and by wiring the usage field and the submit button to
 * the target's usage() and submit() through debouncing click listeners. unbind reverses this: it
 * nulls the fields, detaches both listeners and drops the target, so it can run only once.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class MaterialUseActivity_ViewBinding<T extends MaterialUseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view; the usage view is both a bound
   * field and a click target.
   */
  private View usageView;

  private View submitView;

  @UiThread
  public MaterialUseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    // One lookup serves both roles: the view is found once, then cast for the field and given the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.etx_usage, "field 'mEtxUsage' and method 'usage'");
    target.mEtxUsage = Utils.castView(view, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    usageView = view;
    // The debouncing listener drops a click that quickly follows another, so usage() is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usage();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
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
    // A null target marks bindings already cleared, so a second unbind throws instead of failing
    // on the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxUsage = null;
    target.mEtxCount = null;
    target.mEtxNote = null;

    usageView.setOnClickListener(null);
    usageView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

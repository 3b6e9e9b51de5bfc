/*
 * Connects PurchaseActivity to its layout by finding four required EditTextWithX views by id and
 * assigning them to the target's fields, then wiring the buy button to purchase() with a
 * debouncing click listener that ignores rapid repeat taps. unbind clears those fields, removes
 * the listener and drops the target, and a second call throws.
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

public class PurchaseActivity_ViewBinding<T extends PurchaseActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; the buy button is not stored on the target.
   */
  private View purchaseView;

  @UiThread
  public PurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxEnable = Utils.findRequiredViewAsType(source, R.id.etx_enable, "field 'mEtxEnable'", EditTextWithX.class);
    // The quoted description names the method in the error raised when the button is missing from
    // the layout.
    View view = Utils.findRequiredView(source, R.id.btn_buy, "method 'purchase'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxNote = null;
    target.mEtxEnable = null;

    purchaseView.setOnClickListener(null);
    purchaseView = null;

    this.target = null;
  }
}

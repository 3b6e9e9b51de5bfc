/*
 * Connects DeleteActivity to its layout. The constructor finds four required EditTextWithX views
 * and the delete button in the source view, stores the views in the activity's fields, and sends
 * button taps to delete(). unbind() undoes this by clearing the fields and the listener, and it
 * may run only once per binding.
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

public class DeleteActivity_ViewBinding<T extends DeleteActivity> implements Unbinder {
  protected T target;

  private View deleteButton;

  @UiThread
  public DeleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
    deleteButton = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps does not call
    // delete() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxNote = null;
    target.mEtxCount = null;

    deleteButton.setOnClickListener(null);
    deleteButton = null;

    this.target = null;
  }
}

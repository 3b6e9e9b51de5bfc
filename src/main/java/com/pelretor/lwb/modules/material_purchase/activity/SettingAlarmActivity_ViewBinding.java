/*
 * Binds SettingAlarmActivity's annotated fields and its submit handler to views found under a
 * source view, and clears them in unbind. The constructor looks up each required view by id; the
 * string argument names the field or method in the error raised when a view is missing. It also
 * attaches a debouncing click listener to the submit button that calls target.submit. unbind works
 * once, and a second call throws.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class SettingAlarmActivity_ViewBinding<T extends SettingAlarmActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so unbind can detach its click listener.
   */
  private View view2131165278;

  @UiThread
  public SettingAlarmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
    target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131165278 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which
    // stops quick repeated taps from submitting several times.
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
    // target also marks whether binding is live; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxStock = null;
    target.mEtxUnit = null;
    target.mEtAlarm = null;
    target.mCbStock = null;

    // Removing the listener drops the listener's reference to target, which the anonymous class
    // captured.
    view2131165278.setOnClickListener(null);
    view2131165278 = null;

    this.target = null;
  }
}

/*
 * Connects a BudgetAlarmActivity to its layout. The constructor looks up each annotated view by id
 * in souce, assigns it to the matching field and routes taps on the submit button to
 * target.submit(). unbind clears those fields and the listener again.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class BudgetAlarmActivity_ViewBinding<T extends BudgetAlarmActivity> implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call throws IllegalStateException.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from the submit button.
   */
  private View btnSubmit;

  @UiThread
  public BudgetAlarmActivity_ViewBinding(final T target, View souce) {
    this.target = target;

    // Each lookup is required: a view that is missing or of another type makes Utils throw, and
    // the quoted field name appears in the message.
    target.mEtxName = Utils.findRequiredViewAsType(souce, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(souce, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(souce, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(souce, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    target.mCbStock = Utils.findRequiredViewAsType(souce, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    target.mLlAlarm = Utils.findRequiredViewAsType(souce, R.id.ll_alarm, "field 'mLlAlarm'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(souce, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(souce, R.id.btn_submit, "method 'submit'");
    btnSubmit = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap doesn't
    // send two update requests.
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
    target.mTvAlarm = null;
    target.mCbStock = null;
    target.mLlAlarm = null;
    target.mSeekBar = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;



    this.target = null;
  }
}

/*
 * Binds the create-budget screen's views to its activity. The constructor looks up each required
 * view in the source, assigns it to the matching field, and attaches debounced click listeners
 * that call unitSelect, revoke, goToSelectMaterialActivity and submit. The four clickable views
 * are kept in fields so unbind() can detach their listeners. unbind() then nulls every field and
 * can succeed only once.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class CreateBudgetActivity_ViewBinding<T extends CreateBudgetActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views retained only for unbind(); each one pairs with a listener set in the
   * constructor.
   */
  private View view2131166373;

  private View view2131165270;

  private View view2131165428;

  private View view2131165278;

  @UiThread
  public CreateBudgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that serve as both a field and a click target are found once and then cast to the
    // field type, so the listener lands on the same instance.
    view = Utils.findRequiredView(source, R.id.tv_unit_select, "field 'mTvUnitSelect' and method 'unitSelect'");
    target.mTvUnitSelect = Utils.castView(view, R.id.tv_unit_select, "field 'mTvUnitSelect'", TextView.class);
    view2131166373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unitSelect();
      }
    });
    target.mRlUnit = Utils.findRequiredViewAsType(source, R.id.rl_unit, "field 'mRlUnit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnRevoke' and method 'revoke'");
    target.mBtnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnRevoke'", Button.class);
    view2131165270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revoke();
      }
    });
    // The name field also carries a click handler, which opens the material picker.
    view = Utils.findRequiredView(source, R.id.etx_name, "field 'mEtxName' and method 'goToSelectMaterialActivity'");
    target.mEtxName = Utils.castView(view, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    view2131165428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectMaterialActivity();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mLlAlarm = Utils.findRequiredViewAsType(source, R.id.ll_alarm, "field 'mLlAlarm'", LinearLayout.class);
    target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    // The submit button has no field on the activity, only a listener.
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
    // Guards against a second call after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUnitSelect = null;
    target.mRlUnit = null;
    target.mBtnRevoke = null;
    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxNote = null;
    target.mEtxUnit = null;
    target.mLlAlarm = null;
    target.mCbStock = null;
    target.mSeekBar = null;
    target.mTvAlarm = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    view2131166373.setOnClickListener(null);
    view2131166373 = null;
    view2131165270.setOnClickListener(null);
    view2131165270 = null;
    view2131165428.setOnClickListener(null);
    view2131165428 = null;
    view2131165278.setOnClickListener(null);
    view2131165278 = null;

    this.target = null;
  }
}

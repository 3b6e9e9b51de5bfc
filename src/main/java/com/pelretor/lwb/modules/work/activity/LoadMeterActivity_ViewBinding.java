/*
 * Connects LoadMeterActivity's annotated fields to the views with matching ids under the given
 * root and routes clicks on the goods label to its click method. unbind reverses this: it clears
 * every bound field and the click listener, then drops the target.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class LoadMeterActivity_ViewBinding<T extends LoadMeterActivity> implements Unbinder {
  protected T target;

  private View tvGoodNameView;

  @UiThread
  public LoadMeterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so every view bound here must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName' and method 'click'");
    target.mTvGoodName = Utils.castView(view, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    // Kept so unbind can remove the click listener from this view.
    tvGoodNameView = view;
    // A debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so the goods picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'mEtCarNum'", EditText.class);
    target.mEtGrossWeight = Utils.findRequiredViewAsType(source, R.id.et_gross_weight, "field 'mEtGrossWeight'", EditText.class);
    target.mEtTare = Utils.findRequiredViewAsType(source, R.id.et_tare, "field 'mEtTare'", EditText.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mEtWaybillCode = Utils.findRequiredViewAsType(source, R.id.et_waybillCode, "field 'mEtWaybillCode'", EditText.class);
    target.mEtMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'mEtMark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGoodName = null;
    target.mEtCompanyName = null;
    target.mEtCarNum = null;
    target.mEtGrossWeight = null;
    target.mEtTare = null;
    target.mTvWeight = null;
    target.mEtWaybillCode = null;
    target.mEtMark = null;

    tvGoodNameView.setOnClickListener(null);
    tvGoodNameView = null;

    this.target = null;
  }
}

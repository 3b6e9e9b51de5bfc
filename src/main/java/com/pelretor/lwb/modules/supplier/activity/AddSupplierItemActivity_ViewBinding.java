/*
 * Binds AddSupplierItemActivity's views and click handlers as a ButterKnife Unbinder. The
 * constructor finds each view by id under the given root view and stores it in the target's
 * matching field. It also wires the save button to save() and the material-name row to
 * selectMaterial(). unbind() reverses this once: it clears the fields, detaches both listeners and
 * throws if called again.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class AddSupplierItemActivity_ViewBinding<T extends AddSupplierItemActivity> implements Unbinder {
  protected T target;

  /**
   * The two views that get click listeners are kept here only so unbind can remove those
   * listeners.
   */
  private View view2131165715;

  private View view2131165271;

  @UiThread
  public AddSupplierItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a layout mismatch shows up at bind time rather than on first use.
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_material_name, "field 'mTvMaterialName'", TextView.class);
    target.mTvCountNow = Utils.findRequiredViewAsType(source, R.id.tv_count_now, "field 'mTvCountNow'", TextView.class);
    target.mEtCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'mEtCount'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mLlNow = Utils.findRequiredViewAsType(source, R.id.ll_now, "field 'mLlNow'", LinearLayout.class);
    target.mLineNow = Utils.findRequiredView(source, R.id.line_now, "field 'mLineNow'");
    target.mIvNameMore = Utils.findRequiredViewAsType(source, R.id.iv_name_more, "field 'mIvNameMore'", ImageView.class);
    // The save button needs both a field and a click handler, so the view is found once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'save'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    view2131165271 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not run save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material_name, "field 'mLlMaterialName' and method 'selectMaterial'");
    target.mLlMaterialName = Utils.castView(view, R.id.ll_material_name, "field 'mLlMaterialName'", LinearLayout.class);
    view2131165715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMaterial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUnit = null;
    target.mTvModel = null;
    target.mTvMaterialName = null;
    target.mTvCountNow = null;
    target.mEtCount = null;
    target.mTvType = null;
    target.mEtNote = null;
    target.mLlNow = null;
    target.mLineNow = null;
    target.mIvNameMore = null;
    target.mBtnSave = null;
    target.mLlMaterialName = null;

    // Detaching the listeners stops clicks from reaching the activity after the bindings are
    // cleared.
    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165715.setOnClickListener(null);
    view2131165715 = null;

    this.target = null;
  }
}

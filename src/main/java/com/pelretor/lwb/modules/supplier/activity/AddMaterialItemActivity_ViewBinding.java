/*
 * Wires the activity's annotated fields and click handlers to views found in the given root view,
 * and undoes that wiring in unbind. The constructor looks up each view by id and fails if one is
 * absent or of another type. The save button and the two selection rows also get a
 * DebouncingOnClickListener that calls save, selectModel or selectMaterial. Those three views are
 * kept in fields so unbind can clear their listeners. unbind then nulls every field and the
 * target, so a second call throws.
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

public class AddMaterialItemActivity_ViewBinding<T extends AddMaterialItemActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can remove the click listeners.
	 */
	private View view2131165271;
	private View view2131165717;
	private View view2131165715;

	@UiThread
	public AddMaterialItemActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
		target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
		target.mTvMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_material_name, "field 'mTvMaterialName'", TextView.class);
		target.mEtCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'mEtCount'", EditText.class);
		target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
		target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
		target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
		View view;
		// The view is needed twice: cast to its type for the field, and as a plain View to take
		// the listener.
		view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'save'");
		target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
		view2131165271 = view;
		// Debouncing drops rapid repeat clicks, so a double tap on save does not run it twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.save();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_model, "field 'mLlModel' and method 'selectModel'");
		target.mLlModel = Utils.castView(view, R.id.ll_model, "field 'mLlModel'", LinearLayout.class);
		view2131165717 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectModel();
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
		target.mIvModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'mIvModel'", ImageView.class);
		target.mIvMaterialName = Utils.findRequiredViewAsType(source, R.id.iv_material_name, "field 'mIvMaterialName'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran; the bindings can only be cleared once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvUnit = null;
		target.mTvModel = null;
		target.mTvMaterialName = null;
		target.mEtCount = null;
		target.mTvType = null;
		target.mEtMoney = null;
		target.mEtNote = null;
		target.mBtnSave = null;
		target.mLlModel = null;
		target.mLlMaterialName = null;
		target.mIvModel = null;
		target.mIvMaterialName = null;

		// Listeners are removed before the references are dropped, so the views no longer hold
		// handlers that point at the activity.
		view2131165271.setOnClickListener(null);
		view2131165271 = null;
		view2131165717.setOnClickListener(null);
		view2131165717 = null;
		view2131165715.setOnClickListener(null);
		view2131165715 = null;

		this.target = null;
	}
}

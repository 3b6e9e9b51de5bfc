/*
 * Wires BuyActivity's views and click handlers. The constructor looks up each view in source and
 * assigns it to the target's field. Four views also get click listeners that call unitSelect,
 * revoke, goToSelectMaterialActivity and submit. It keeps its own references to those four views
 * so that unbind can remove their listeners and clear every field.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
	protected T target;

	/**
	 * The four view fields hold the clickable views, kept so unbind can remove their listeners.
	 */
	private View view2131166373;

	private View view2131165270;

	private View view2131165428;

	private View view2131165247;

	@UiThread
	public BuyActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the layout lacks the id, using the description string in
		// the message.
		view = Utils.findRequiredView(source, R.id.tv_unit_select, "field 'mTvUnitSelect' and method 'unitSelect'");
		target.mTvUnitSelect = Utils.castView(view, R.id.tv_unit_select, "field 'mTvUnitSelect'", TextView.class);
		view2131166373 = view;
		// DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick
		// double tap calls the handler once.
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
		view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'submit'");
		target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
		view2131165247 = view;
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
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvUnitSelect = null;
		target.mRlUnit = null;
		target.mBtnRevoke = null;
		target.mEtxName = null;
		target.mEtxCount = null;
		target.mEtxNote = null;
		target.mEtxUnit = null;
		target.mBtnBuy = null;

		// Removing the listeners drops their references to target, so the views no longer hold the
		// activity.
		view2131166373.setOnClickListener(null);
		view2131166373 = null;
		view2131165270.setOnClickListener(null);
		view2131165270 = null;
		view2131165428.setOnClickListener(null);
		view2131165428 = null;
		view2131165247.setOnClickListener(null);
		view2131165247 = null;

		this.target = null;
	}
}

/*
 * Butter Knife view binding for SprayActivity. The constructor looks up each required view in the
 * source layout, casts it to its field type and stores it on the target, then wires the mode row's
 * click to modelSelect. unbind reverses all of this by nulling every bound field and removing the
 * row's listener, and it may run only once.
 */
package com.pelretor.lwb.modules.spray.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SprayActivity_ViewBinding<T extends SprayActivity> implements Unbinder {
	/**
	 * Set to null in unbind, which marks the binding as released.
	 */
	protected T target;

	/**
	 * Kept only so unbind can remove the click listener installed on the mode row.
	 */
	private View rlModelView;

	@UiThread
	public SprayActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
		target.tv_spray_refresh = Utils.findRequiredViewAsType(source, R.id.tv_spray_refresh, "field 'tv_spray_refresh'", TextView.class);
		target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
		target.mTvValueText = Utils.findRequiredViewAsType(source, R.id.tv_value_text, "field 'mTvValueText'", TextView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
		target.mRvSpray = Utils.findRequiredViewAsType(source, R.id.rv_spray, "field 'mRvSpray'", RecyclerView.class);
		target.watch_iv_back = Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
		target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
		target.mLlBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'mLlBtns'", LinearLayout.class);
		target.mTvThreshold = Utils.findRequiredViewAsType(source, R.id.tv_threshold, "field 'mTvThreshold'", TextView.class);
		target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
		target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
		// Fetched as a plain View first because it serves both the mRlModel field and the
		// modelSelect handler; the description names both for the missing-view error.
		View view = Utils.findRequiredView(source, R.id.rl_model, "field 'mRlModel' and method 'modelSelect'");
		target.mRlModel = Utils.castView(view, R.id.rl_model, "field 'mRlModel'", RelativeLayout.class);
		rlModelView = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens
		// the settings screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.modelSelect();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here instead of touching fields that were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvModel = null;
		target.tv_spray_refresh = null;
		target.mTvValue = null;
		target.mTvValueText = null;
		target.mTvTime = null;
		target.mRvSpray = null;
		target.watch_iv_back = null;
		target.mIvStatus = null;
		target.mLlBtns = null;
		target.mTvThreshold = null;
		target.mTvClose = null;
		target.mTvOpen = null;
		target.mRlModel = null;

		rlModelView.setOnClickListener(null);
		rlModelView = null;

		this.target = null;
	}
}

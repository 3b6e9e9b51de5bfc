/*
 * Binds DeliverySearchByTimeFragment's views and clicks to the inflated layout, and undoes that on
 * unbind. The constructor looks up each required view by id, casts it into the fragment's fields,
 * and attaches debouncing click listeners that call pickTimeStart, pickTimeEnd and search. The
 * three clickable views are kept in fields so that unbind can detach them. unbind clears the
 * fragment's fields and the listeners.
 */
package com.pelretor.lwb.modules.delivery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class DeliverySearchByTimeFragment_ViewBinding<T extends DeliverySearchByTimeFragment> implements Unbinder {
	protected T target;

	private View view2131166361;

	private View view2131166358;

	private View view2131165272;

	@UiThread
	public DeliverySearchByTimeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		// One lookup serves both the field and the click binding, since the start-date TextView is
		// also the click target.
		view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart' and method 'pickTimeStart'");
		target.mTvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
		view2131166361 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.pickTimeStart();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd' and method 'pickTimeEnd'");
		target.mTvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
		view2131166358 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.pickTimeEnd();
			}
		});
		// The search button is bound only for its click, so no fragment field receives it.
		view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
		view2131165272 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.search();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws instead of repeating the cleanup.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTabLayout = null;
		target.mViewPager = null;
		target.mTvTimeStart = null;
		target.mTvTimeEnd = null;

		// Removing the listeners drops their references to the fragment, which each one captures
		// as target.
		view2131166361.setOnClickListener(null);
		view2131166361 = null;
		view2131166358.setOnClickListener(null);
		view2131166358 = null;
		view2131165272.setOnClickListener(null);
		view2131165272 = null;

		this.target = null;
	}
}

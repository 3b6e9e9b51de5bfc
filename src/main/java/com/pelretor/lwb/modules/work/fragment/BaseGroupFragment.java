/*
 * Supplies a BaseFragment whose initView does nothing and whose layout id is zero.
 */
package com.pelretor.lwb.modules.work.fragment;

import com.pelretor.lwb.BaseFragment;

public class BaseGroupFragment extends BaseFragment {

	@Override
	protected void initView() {
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

}

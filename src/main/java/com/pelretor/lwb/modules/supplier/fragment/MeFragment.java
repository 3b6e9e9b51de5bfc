/*
 * Screen with a fixed layout and no view setup; newInstance returns a new empty instance.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;

public class MeFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }
}

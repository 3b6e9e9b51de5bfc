/*
 * Shows the tm detail layout inside a pattern layout whose title comes from the shared
 * header-title layout. initView does nothing, so the screen shows the layout as inflated.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

public class TMDetailActivity extends BaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tm_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout mPatternLayout) {
                return View.inflate(TMDetailActivity.this.getActivity(), R.layout.part_pattern_header_title, null);
            }

            @Override
            public View createRightNavigation(FrameLayout mPatternLayout) {
                return super.createRightNavigation(mPatternLayout);
            }
        };
    }
}

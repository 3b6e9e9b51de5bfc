/*
 * An empty screen shell that only supplies the person-edit layout and title to BaseActivity. It
 * binds no views and handles no clicks.
 */
package com.pelretor.lwb.modules.work.activity;

import android.view.View;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

public class PersonEditActivity extends BaseActivity {

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_edit;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person_edit;
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls to the empty default.
        switch (v.getId()) {
            default:
                break;
        }
    }
}

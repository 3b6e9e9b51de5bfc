/*
 * Wires the four annotated fields of SignHistoryActivity to views in the inflated layout. The
 * constructor looks each one up and fails if a view is missing or of the wrong type. unbind nulls
 * those fields and may run only once.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SignHistoryActivity_ViewBinding<T extends SignHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SignHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is by id and is checked against the field's type, with the quoted text
        // naming the field in the error if it fails.
        target.mTvInCount = Utils.findRequiredViewAsType(source, R.id.tv_in_count, "field 'mTvInCount'", TextView.class);
        target.mTvOutCount = Utils.findRequiredViewAsType(source, R.id.tv_out_count, "field 'mTvOutCount'", TextView.class);
        target.mLvInOrOut = Utils.findRequiredViewAsType(source, R.id.lv_in_or_out, "field 'mLvInOrOut'", ListView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvInCount = null;
        target.mTvOutCount = null;
        target.mLvInOrOut = null;
        target.mTvDate = null;

        this.target = null;
    }
}

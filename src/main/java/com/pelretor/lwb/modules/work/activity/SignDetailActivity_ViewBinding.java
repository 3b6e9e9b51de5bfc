/*
 * Wires SignDetailActivity's annotated fields to views in the inflated layout and hooks the date
 * text's clicks to datePicker. The constructor does all the lookups, each of which fails if its
 * view is missing or of the wrong type. unbind clears those fields and the click listener and may
 * run only once.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SignDetailActivity_ViewBinding<T extends SignDetailActivity> implements Unbinder {
    protected T target;

    private View tvDateView;

    @UiThread
    public SignDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mLvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'mLvDetail'", ListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        // One lookup serves both the mTvDate field and the click target. The view is kept in
        // tvDateView so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'datePicker'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        tvDateView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens only one date
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datePicker();
            }
        });
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
        target.mTvLabor = Utils.findRequiredViewAsType(source, R.id.tv_labor, "field 'mTvLabor'", TextView.class);
        target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
        target.mTvEntrance = Utils.findRequiredViewAsType(source, R.id.tv_entrance, "field 'mTvEntrance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvDetail = null;
        target.mEtSearch = null;
        target.mTvDate = null;
        target.mTvNoData = null;
        target.mTvLabor = null;
        target.mTvSign = null;
        target.mTvEntrance = null;

        // Removing the listener drops its reference to the activity held through the final target.
        tvDateView.setOnClickListener(null);
        tvDateView = null;

        this.target = null;
    }
}

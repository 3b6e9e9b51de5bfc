/*
 * Connects ProjectUnActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each required id in source and casts it to the field's type. unbind nulls
 * every field and the target so the activity's views are no longer referenced.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.pelretor.lwb.R;

public class ProjectUnActivity_ViewBinding<T extends ProjectUnActivity> implements Unbinder {

    protected T target;

    @UiThread
    public ProjectUnActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
        target.mTvSignCnt = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'",
                TextView.class);
        target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'",
                TextView.class);
        target.mTvGetInCnt = Utils.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'",
                TextView.class);
        target.mTvWage = Utils.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
        target.mRvWatch = Utils.findRequiredViewAsType(source, R.id.rv_watch, "field 'mRvWatch'", RecyclerView.class);
        target.mLlProjectRes = Utils.findRequiredViewAsType(source, R.id.ll_project_res, "field 'mLlProjectRes'",
                LinearLayout.class);
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'",
                ViewFlipper.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvPerson = null;
        target.mTvSignCnt = null;
        target.mTvContract = null;
        target.mTvGetInCnt = null;
        target.mTvWage = null;
        target.mChart = null;
        target.mRvWatch = null;
        target.mLlProjectRes = null;
        target.mViewFlipper = null;

        // Clearing target last is what marks the binding as spent for the check above.
        this.target = null;
    }
}

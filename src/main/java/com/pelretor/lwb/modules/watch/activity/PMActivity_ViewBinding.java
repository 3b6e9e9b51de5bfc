/*
 * Connects PMActivity's five view fields to views found by id in the given layout, and clears them
 * again on unbind. The constructor fills every field, and unbind nulls them all.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelretor.lwb.R;

public class PMActivity_ViewBinding<T extends PMActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PMActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.mRvValues = Utils.findRequiredViewAsType(source, R.id.rv_values, "field 'mRvValues'", RecyclerView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvValues = null;
    target.mIvStatus = null;
    target.mTvValue = null;
    target.mLineChart = null;
    target.mTvTitle = null;

    // Clearing target here is what makes a repeated unbind detectable.
    this.target = null;
  }
}

/*
 * Binds the six annotated view fields of a BaseWatchActivity from a source view when constructed,
 * and sets them back to null on unbind. circle_view is not handled here, because initView finds it
 * by id. The constructor is meant for the UI thread, and a second unbind throws.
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

public class BaseWatchActivity_ViewBinding<T extends BaseWatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the source view
    // or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvValueDetail = Utils.findRequiredViewAsType(source, R.id.tv_value_detail, "field 'mTvValueDetail'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.watch_iv_back = Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
    target.mRvValues = Utils.findRequiredViewAsType(source, R.id.rv_values, "field 'mRvValues'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target reference is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvValueDetail = null;
    target.mLineChart = null;
    target.watch_iv_back = null;
    target.mRvValues = null;

    // Dropping the target makes any later unbind hit the guard above.
    this.target = null;
  }
}

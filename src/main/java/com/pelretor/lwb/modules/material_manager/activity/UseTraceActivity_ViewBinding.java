/*
 * Connects UseTraceActivity's view fields and click handlers to the views of its layout, and
 * undoes this in unbind. The constructor looks up each view by id and fails with a message naming
 * the field or method if the view is missing or of the wrong type. It wires four views to first,
 * second, filter and back, and keeps them so unbind can remove their listeners.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.pelretor.lwb.R;

public class UseTraceActivity_ViewBinding<T extends UseTraceActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  protected T target;

  /**
   * Clickable views, held only so unbind can detach their listeners.
   */
  private View view2131166181;

  private View view2131166315;

  private View view2131166179;

  private View view2131165566;

  @UiThread
  public UseTraceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvUseTrace = Utils.findRequiredViewAsType(source, R.id.rv_use_trace, "field 'mRvUseTrace'", RecyclerView.class);
    // tv_first is both a field and a click target, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_first, "field 'mTvFirst' and method 'first'");
    target.mTvFirst = Utils.castView(view, R.id.tv_first, "field 'mTvFirst'", TextView.class);
    view2131166181 = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so one tap opens
    // one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.first();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second, "field 'mTvSecond' and method 'second'");
    target.mTvSecond = Utils.castView(view, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    view2131166315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.second();
      }
    });
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mRvPie = Utils.findRequiredViewAsType(source, R.id.rv_pie, "field 'mRvPie'", RecyclerView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    // tv_filter and iv_back have no field in the activity, only a click method, so only a listener
    // is set.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'filter'");
    view2131166179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131165566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvUseTrace = null;
    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mPieChart = null;
    target.mRvPie = null;
    target.mTvUse = null;
    target.mTvSign = null;
    target.mTvSure = null;
    target.mTvReturn = null;

    // Listeners are removed before their references are dropped, so these views no longer call
    // into the released activity.
    view2131166181.setOnClickListener(null);
    view2131166181 = null;
    view2131166315.setOnClickListener(null);
    view2131166315 = null;
    view2131166179.setOnClickListener(null);
    view2131166179 = null;
    view2131165566.setOnClickListener(null);
    view2131165566 = null;

    this.target = null;
  }
}

/*
 * Binds ConsumeActivity's view fields from the inflated layout and routes the month and year tiles
 * to goToDetail. The constructor looks up each view by id as a required view of the given type. It
 * keeps the two clickable views in fields so unbind can detach their listeners. unbind then nulls
 * every field it set and drops the target.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.pelretor.lwb.R;

public class ConsumeActivity_ViewBinding<T extends ConsumeActivity> implements Unbinder {
  protected T target;

  /**
   * Year tile view, kept so unbind can remove its click listener.
   */
  private View view2131165960;

  /**
   * Month tile view, kept for the same reason.
   */
  private View view2131165921;

  @UiThread
  public ConsumeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'mTvCurrentValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTvProjectAll = Utils.findRequiredViewAsType(source, R.id.tv_project_all, "field 'mTvProjectAll'", TextView.class);
    target.mTvMonthAll = Utils.findRequiredViewAsType(source, R.id.tv_month_all, "field 'mTvMonthAll'", TextView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", LinearLayout.class);
    target.mTvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.watch_iv_back = Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
    target.manger_filter = Utils.findRequiredViewAsType(source, R.id.manger_filter, "field 'manger_filter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_year, "method 'goToDetail'");
    view2131165960 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'goToDetail'");
    view2131165921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDetail(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping references to views of a layout that has
    // been torn down.
    target.mTvCurrentValue = null;
    target.mLineChart = null;
    target.mBarChart = null;
    target.mTvProjectAll = null;
    target.mTvMonthAll = null;
    target.mRlPic = null;
    target.mTvPic = null;
    target.mIvPic = null;
    target.tv_title = null;
    target.watch_iv_back = null;
    target.manger_filter = null;

    view2131165960.setOnClickListener(null);
    view2131165960 = null;
    view2131165921.setOnClickListener(null);
    view2131165921 = null;

    this.target = null;
  }
}

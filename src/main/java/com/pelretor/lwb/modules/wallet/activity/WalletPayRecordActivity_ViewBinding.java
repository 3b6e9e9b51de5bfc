/*
 * Connects a spending-statistics screen's views to its target's fields and click methods. The
 * constructor assigns the two charts and three text views. It also installs debounced click
 * handlers for the year label and the business-change icon, and keeps those two views so unbind
 * can detach the handlers. unbind clears the target's fields and throws if it is called a second
 * time.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.pelretor.lwb.R;

public class WalletPayRecordActivity_ViewBinding<T extends WalletPayRecordActivity> implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind call throw.
   */
  protected T target;

  private View viewTvStatistics;

  private View viewIvChange;

  @UiThread
  public WalletPayRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, using its description, if the id is missing or the view has
    // another type.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTvMoneyYear = Utils.findRequiredViewAsType(source, R.id.tv_money_year, "field 'mTvMoneyYear'", TextView.class);
    target.mTvMoneyProject = Utils.findRequiredViewAsType(source, R.id.tv_money_project, "field 'mTvMoneyProject'", TextView.class);
    // This one view is both a target field and the click source for changeDate, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'mTvStatistics' and method 'changeDate'");
    target.mTvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'mTvStatistics'", TextView.class);
    viewTvStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDate();
      }
    });
    // The icon is only clickable and has no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'changeBusiness'");
    viewIvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBusiness();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, because the view fields below are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieChart = null;
    target.mBarChart = null;
    target.mTvMoneyYear = null;
    target.mTvMoneyProject = null;
    target.mTvStatistics = null;

    // The listeners are detached so the views stop referencing the target through the anonymous
    // click classes.
    viewTvStatistics.setOnClickListener(null);
    viewTvStatistics = null;
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
  }
}

/*
 * Fills fourteen view fields of the target fragment from a layout and later clears them again. The
 * constructor looks up each view by resource id under the source view and casts it to the field's
 * type. unbind nulls the same fields and then drops the target, so the binding can be cleared only
 * once. The fragment's view fields are set only between construction and unbind.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SignFragment_ViewBinding<T extends SignFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public SignFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails when the id is missing from the source tree or the view
    // has another type, so a layout change surfaces here rather than later. The quoted string
    // names the field in that failure message.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDateNoday = Utils.findRequiredViewAsType(source, R.id.tv_date_noday, "field 'mTvDateNoday'", TextView.class);
    target.mLvLogs = Utils.findRequiredViewAsType(source, R.id.lv_logs, "field 'mLvLogs'", ListView.class);
    target.mLvLabors = Utils.findRequiredViewAsType(source, R.id.lv_labors, "field 'mLvLabors'", ExpandableListView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mTvMonthWorkDay = Utils.findRequiredViewAsType(source, R.id.tv_month_work_day, "field 'mTvMonthWorkDay'", TextView.class);
    target.mTvMonthWorkNight = Utils.findRequiredViewAsType(source, R.id.tv_month_work_night, "field 'mTvMonthWorkNight'", TextView.class);
    target.mTvAllWorkDay = Utils.findRequiredViewAsType(source, R.id.tv_all_work_day, "field 'mTvAllWorkDay'", TextView.class);
    target.mTvAllWorkNight = Utils.findRequiredViewAsType(source, R.id.tv_all_work_night, "field 'mTvAllWorkNight'", TextView.class);
    target.mTvSignCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_sign_current_month, "field 'mTvSignCurrentMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its views without keeping them referenced.
    target.mTvDate = null;
    target.mTvDateNoday = null;
    target.mLvLogs = null;
    target.mLvLabors = null;
    target.mRlTop = null;
    target.mTvTitle = null;
    target.mBar = null;
    target.mRlDate = null;
    target.mLlDate = null;
    target.mTvMonthWorkDay = null;
    target.mTvMonthWorkNight = null;
    target.mTvAllWorkDay = null;
    target.mTvAllWorkNight = null;
    target.mTvSignCurrentMonth = null;

    // Cleared last, after all the fields, so the guard above trips on any later call.
    this.target = null;
  }
}

/*
 * Connects the fragment's view fields to the inflated layout and sends clicks on the filter label
 * to filter(), then undoes it all in unbind.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class TempSalaryDetailFragment_ViewBinding<T extends TempSalaryDetailFragment> implements Unbinder {
  protected T target;

  private View tvFilterView;

  @UiThread
  public TempSalaryDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.mLvTempSalary = Utils.findRequiredViewAsType(source, R.id.lv_temp_salary, "field 'mLvTempSalary'", ListView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mTvGrant = Utils.findRequiredViewAsType(source, R.id.tv_grant, "field 'mTvGrant'", TextView.class);
    // The filter view serves both as a field and as a click target; it is also kept in
    // tvFilterView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'filter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvTempSalary = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvReceive = null;
    target.mTvGrant = null;
    target.mTvFilter = null;
    target.mLlFilter = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;

    this.target = null;
  }
}

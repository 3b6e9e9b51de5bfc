/*
 * Connects the fragment's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each view and stores it on the target fragment. For the two date views and
 * the search button it also keeps a private reference and installs a debounced click listener that
 * calls the matching fragment method. unbind undoes all of this: it nulls the fragment's view
 * fields, detaches the three listeners and drops the target, so a second call throws.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class OrderSearchByTimeFragment_ViewBinding<T extends OrderSearchByTimeFragment> implements Unbinder {
  protected T target;

  private View view2131166361;

  private View view2131166358;

  private View view2131165272;

  @UiThread
  public OrderSearchByTimeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart' and method 'timeStart'");
    target.mTvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    view2131166361 = view;
    // The debouncing listener drops further clicks until the main thread has moved on from the
    // current one, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'mTvTimeEnd' and method 'timeEnd'");
    target.mTvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    view2131166358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeEnd();
      }
    });
    // These two views are only looked up and cast. They get no listener, so no separate reference
    // is kept.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view2131165272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTimeStart = null;
    target.mTvTimeEnd = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    // Clearing the listeners stops these views from holding the fragment through the anonymous
    // classes.
    view2131166361.setOnClickListener(null);
    view2131166361 = null;
    view2131166358.setOnClickListener(null);
    view2131166358 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;

    this.target = null;
  }
}

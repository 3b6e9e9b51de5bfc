/*
 * Binds HistoryDetailActivity's annotated view fields and click methods against a root view, and
 * later undoes that binding. The constructor looks up each required view by id and assigns it to
 * the target, then hooks the back and use views to the target's back and use methods. unbind
 * clears the fields, removes both listeners and drops the target, so the views no longer point at
 * the activity.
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

import com.pelretor.lwb.R;

public class HistoryDetailActivity_ViewBinding<T extends HistoryDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set on the back view.
   */
  private View view2131165566;

  private View view2131165948;

  @UiThread
  public HistoryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with the quoted field name in the error
    // message.
    target.mRvTrace = Utils.findRequiredViewAsType(source, R.id.rv_trace, "field 'mRvTrace'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131165566 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use, "method 'use'");
    view2131165948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvTrace = null;
    target.mTvTitle = null;
    target.mTvUse = null;
    target.mTvStock = null;

    view2131165566.setOnClickListener(null);
    view2131165566 = null;
    view2131165948.setOnClickListener(null);
    view2131165948 = null;

    this.target = null;
  }
}

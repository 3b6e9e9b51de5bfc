/*
 * Binds the list, progress bar and empty-state image of ReviewActivity to its fields by view id,
 * and unbind sets them back to null.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class ReviewActivity_ViewBinding<T extends ReviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent from source or the view is not of the given type.
    // The quoted field text appears in that error.
    target.mLvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'mLvReview'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.review_no_data = Utils.findRequiredViewAsType(source, R.id.review_no_data, "field 'review_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvReview = null;
    target.mBar = null;
    target.review_no_data = null;

    this.target = null;
  }
}

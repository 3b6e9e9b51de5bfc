/*
 * Binds RegularEduFragment's progress bar and course list fields from the inflated root view, and
 * clears them again on unbind. The constructor requires both ids to be present with the expected
 * view types.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class RegularEduFragment_ViewBinding<T extends RegularEduFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RegularEduFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.mLvEdu = Utils.findRequiredViewAsType(source, R.id.lv_edu, "field 'mLvEdu'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBar = null;
    target.mLvEdu = null;

    this.target = null;
  }
}

/*
 * Connects WelActFragment's two view fields to views in its inflated layout and disconnects them
 * again. The constructor looks up the list and the progress bar by id, and findRequiredViewAsType
 * throws if either view is missing or of the wrong type. unbind nulls both fields and its own
 * target reference, so a second call to unbind throws.
 */
package com.pelretor.lwb.modules.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WelActFragment_ViewBinding<T extends WelActFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelActFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvActivities = Utils.findRequiredViewAsType(source, R.id.lv_activities, "field 'mLvActivities'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvActivities = null;
    target.mBar = null;

    this.target = null;
  }
}

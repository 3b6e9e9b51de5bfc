/*
 * Binds BackListActivity's ListView and ProgressBar fields from the source view by their ids. The
 * lookup fails if either view is missing or has the wrong type. unbind clears both fields and the
 * target, so calling it a second time throws.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class BackListActivity_ViewBinding<T extends BackListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvBack = Utils.findRequiredViewAsType(source, R.id.lv_back, "field 'mLvBack'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvBack = null;
    target.mBar = null;

    this.target = null;
  }
}

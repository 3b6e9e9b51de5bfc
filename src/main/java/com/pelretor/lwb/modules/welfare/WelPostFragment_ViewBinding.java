/*
 * Binds WelPostFragment's list view and progress bar to views found in a source tree and releases
 * them again. The constructor resolves each id as a required view of the expected type, and unbind
 * nulls both fields and the stored target.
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

public class WelPostFragment_ViewBinding<T extends WelPostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelPostFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvPost = Utils.findRequiredViewAsType(source, R.id.lv_postcategory, "field 'mLvPost'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes the binding single-use, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPost = null;
    target.mBar = null;
  }
}

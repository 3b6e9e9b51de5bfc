/*
 * Butter Knife binding for BackListActivity. The constructor uses the finder to look up lv_back
 * and bar as a ListView and a ProgressBar and stores them in mLvBack and mBar; unbind clears both
 * fields.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class BackListActivity_ViewBinding<T extends BackListActivity> implements Unbinder {
  protected T target;

  public BackListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLvBack = finder.findRequiredViewAsType(source, R.id.lv_back, "field 'mLvBack'", ListView.class);
    target.mBar = finder.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvBack = null;
    target.mBar = null;

    this.target = null;
  }
}

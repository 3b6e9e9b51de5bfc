/*
 * Looks up the three views that SafeFragment declares with @BindView in the inflated layout and
 * assigns them to its fields. It fails if any id is missing or is of another type, and unbind
 * clears those fields again.
 */
package com.pelretor.lwb.modules.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SafeFragment_ViewBinding<T extends SafeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SafeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvSafe = Utils.findRequiredViewAsType(source, R.id.lv_safe, "field 'mLvSafe'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.safe_no_data = Utils.findRequiredViewAsType(source, R.id.safe_no_data, "field 'safe_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind may be called only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvSafe = null;
    target.mBar = null;
    target.safe_no_data = null;

    this.target = null;
  }
}

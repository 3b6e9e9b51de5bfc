/*
 * Fills SafeEduFragment's two view fields from a given root view and clears them again on unbind.
 * The constructor must run before those fields are used, and unbind may succeed only once.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SafeEduFragment_ViewBinding<T extends SafeEduFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SafeEduFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The helper fails when the id is missing from the source view, and the quoted text names the
    // field in that error.
    target.mBtnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'mBtnThree'", RadioButton.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnThree = null;
    target.mRgTab = null;

    // Clearing the reference marks this binding as used and lets the fragment be released.
    this.target = null;
  }
}

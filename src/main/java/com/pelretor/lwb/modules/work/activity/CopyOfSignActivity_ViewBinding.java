/*
 * Attaches the sign count text view and the log list view to a CopyOfSignActivity, and later
 * detaches them. Each view is looked up by id and must exist with the expected type. unbind nulls
 * both fields and drops the target, so only the first unbind call succeeds.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class CopyOfSignActivity_ViewBinding<T extends CopyOfSignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CopyOfSignActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mLvLogs = Utils.findRequiredViewAsType(source, R.id.lv_logs, "field 'mLvLogs'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of clearing an activity this binding no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSign = null;
    target.mLvLogs = null;

    this.target = null;
  }
}

/*
 * Assigns the summary text view and the log list to their layout ids when constructed, and nulls
 * them on unbind. Butter Knife's findRequiredViewAsType fails when a view is missing. A second
 * unbind finds target null and throws IllegalStateException, so it may run only once.
 */
package com.pelretor.lwb.modules.work;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class CopyOfSignActivity_ViewBinding<T extends CopyOfSignActivity> implements Unbinder {
  protected T target;

  public CopyOfSignActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mLvLogs = finder.findRequiredViewAsType(source, R.id.lv_logs, "field 'mLvLogs'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSign = null;
    target.mLvLogs = null;

    this.target = null;
  }
}

/*
 * Fills seven view fields of a WorkPostActivity from its layout when constructed, and nulls them
 * again on unbind. The binding holds its target only between those two calls.
 */
package com.pelretor.lwb.modules.work;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class WorkPostActivity_ViewBinding<T extends WorkPostActivity> implements Unbinder {
  protected T target;

  public WorkPostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has another type, so construction fails before the activity sees a partial set of
    // views.
    target.mIvPicSelect = finder.findRequiredViewAsType(source, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    target.mEtWorkName = finder.findRequiredViewAsType(source, R.id.et_work_name, "field 'mEtWorkName'", EditText.class);
    target.mEtWorkId = finder.findRequiredViewAsType(source, R.id.et_work_id, "field 'mEtWorkId'", EditText.class);
    target.mEtWorkType = finder.findRequiredViewAsType(source, R.id.et_work_type, "field 'mEtWorkType'", EditText.class);
    target.mEtWorkDepart = finder.findRequiredViewAsType(source, R.id.et_work_depart, "field 'mEtWorkDepart'", EditText.class);
    target.mTvPassDate = finder.findRequiredViewAsType(source, R.id.tv_pass_date, "field 'mTvPassDate'", TextView.class);
    target.mTvGetDate = finder.findRequiredViewAsType(source, R.id.tv_get_date, "field 'mTvGetDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicSelect = null;
    target.mEtWorkName = null;
    target.mEtWorkId = null;
    target.mEtWorkType = null;
    target.mEtWorkDepart = null;
    target.mTvPassDate = null;
    target.mTvGetDate = null;

    // Dropping the target reference last lets the activity be collected even if this binding
    // object outlives it.
    this.target = null;
  }
}

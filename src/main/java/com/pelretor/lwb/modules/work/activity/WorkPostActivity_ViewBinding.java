/*
 * Binds seven of WorkPostActivity's view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor fills each field through findRequiredViewAsType,
 * which looks the view up and checks its type. unbind nulls those fields and then the target
 * reference.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WorkPostActivity_ViewBinding<T extends WorkPostActivity> implements Unbinder {
  /**
   * Activity whose fields are bound; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public WorkPostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPicSelect = Utils.findRequiredViewAsType(source, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    target.mEtWorkName = Utils.findRequiredViewAsType(source, R.id.et_work_name, "field 'mEtWorkName'", EditText.class);
    target.mEtWorkId = Utils.findRequiredViewAsType(source, R.id.et_work_id, "field 'mEtWorkId'", EditText.class);
    target.mEtWorkType = Utils.findRequiredViewAsType(source, R.id.et_work_type, "field 'mEtWorkType'", EditText.class);
    target.mEtWorkDepart = Utils.findRequiredViewAsType(source, R.id.et_work_depart, "field 'mEtWorkDepart'", EditText.class);
    target.mTvPassDate = Utils.findRequiredViewAsType(source, R.id.tv_pass_date, "field 'mTvPassDate'", TextView.class);
    target.mTvGetDate = Utils.findRequiredViewAsType(source, R.id.tv_get_date, "field 'mTvGetDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicSelect = null;
    target.mEtWorkName = null;
    target.mEtWorkId = null;
    target.mEtWorkType = null;
    target.mEtWorkDepart = null;
    target.mTvPassDate = null;
    target.mTvGetDate = null;

    this.target = null;
  }
}

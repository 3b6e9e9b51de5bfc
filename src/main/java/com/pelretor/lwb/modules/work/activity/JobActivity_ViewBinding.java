/*
 * Binds the five form views of a JobActivity from its layout into the activity's fields, and
 * clears them again on unbind.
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

public class JobActivity_ViewBinding<T extends JobActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_work_name, "field 'mEtName'", EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_work_id, "field 'mEtId'", EditText.class);
    target.mEtLevel = Utils.findRequiredViewAsType(source, R.id.et_level, "field 'mEtLevel'", EditText.class);
    target.mIvPicSelect = Utils.findRequiredViewAsType(source, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    target.mEtSkill = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'mEtSkill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. A second call finds target already null and throws, and target is
    // nulled last so that this check holds.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mEtId = null;
    target.mEtLevel = null;
    target.mIvPicSelect = null;
    target.mEtSkill = null;

    this.target = null;
  }
}

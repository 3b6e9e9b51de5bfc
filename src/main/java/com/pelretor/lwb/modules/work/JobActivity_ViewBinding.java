/*
 * Fills JobActivity's five form fields from the source by resource id, and clears them in unbind.
 * Each view is required and is checked against its expected class. After unbind the target is
 * null, so a second call throws IllegalStateException.
 */
package com.pelretor.lwb.modules.work;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class JobActivity_ViewBinding<T extends JobActivity> implements Unbinder {
  protected T target;

  public JobActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_work_name, "field 'mEtName'", EditText.class);
    target.mEtId = finder.findRequiredViewAsType(source, R.id.et_work_id, "field 'mEtId'", EditText.class);
    target.mEtLevel = finder.findRequiredViewAsType(source, R.id.et_level, "field 'mEtLevel'", EditText.class);
    target.mIvPicSelect = finder.findRequiredViewAsType(source, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    // mEtSkill is bound as a TextView, which matches its field type.
    target.mEtSkill = finder.findRequiredViewAsType(source, R.id.et_skill, "field 'mEtSkill'", TextView.class);
  }

  @Override public void unbind() {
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

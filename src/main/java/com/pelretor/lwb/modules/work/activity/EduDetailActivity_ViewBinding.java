/*
 * Connects EduDetailActivity's ten annotated view fields to views in a layout and releases them
 * again. The constructor looks up each id under the source view and assigns the view to the
 * matching field of the target. unbind clears those fields and then the stored target, so each
 * binding can be cleared only once.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class EduDetailActivity_ViewBinding<T extends EduDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EduDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is of another class, so a layout mismatch shows up here rather than as a later null.
    target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'mTvEdu'", TextView.class);
    target.mIvEdu = Utils.findRequiredViewAsType(source, R.id.iv_edu, "field 'mIvEdu'", ImageView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mPicEdu = Utils.findRequiredViewAsType(source, R.id.pic_edu, "field 'mPicEdu'", PicSelectView.class);
    target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEdu = null;
    target.mIvEdu = null;
    target.mTvIntroduce = null;
    target.mPicEdu = null;
    target.mPicSelect = null;
    target.mBtnAgree = null;
    target.mScroll = null;
    target.mTvDate = null;
    target.mTvCount = null;
    target.mRlUpload = null;

    // Dropping the reference releases the activity and marks this binding as cleared.
    this.target = null;
  }
}

/*
 * Binds ten views of the education detail screen into fields of the target activity, and clears
 * them again in unbind. The constructor looks up each view by resource id through the Finder,
 * which requires the view to exist and to match the given class. The quoted field name is used in
 * the error message when a lookup fails. unbind nulls every field and then the stored target, so
 * it can be called only once per binding.
 */
package com.pelretor.lwb.modules.work;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class EduDetailActivity_ViewBinding<T extends EduDetailActivity> implements Unbinder {
  protected T target;

  public EduDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvEdu = finder.findRequiredViewAsType(source, R.id.tv_edu, "field 'mTvEdu'", TextView.class);
    target.mIvEdu = finder.findRequiredViewAsType(source, R.id.iv_edu, "field 'mIvEdu'", ImageView.class);
    target.mTvIntroduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mPicEdu = finder.findRequiredViewAsType(source, R.id.pic_edu, "field 'mPicEdu'", PicSelectView.class);
    target.mPicSelect = finder.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
    target.mBtnAgree = finder.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    target.mScroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRlUpload = finder.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than doing nothing.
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

    // Clearing target marks this binding as used up; any later unbind call fails the check above.
    this.target = null;
  }
}

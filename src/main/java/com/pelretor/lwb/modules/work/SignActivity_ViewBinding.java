/*
 * Binds the views of SignActivity's layout into its fields and clears them again. The constructor
 * looks up each id through the Finder against the source and stores the view straight into the
 * matching field of the target. unbind nulls those same fields and then drops the target, so a
 * binding can be unbound only once.
 */
package com.pelretor.lwb.modules.work;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.pelretor.lwb.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each lookup requires the id to resolve to a view of the named class. When it does not,
   * ButterKnife raises an error naming the quoted field, so a layout missing any of these twenty
   * ids fails here rather than later on a null field.
   */
  public SignActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMapSignIn = finder.findRequiredViewAsType(source, R.id.map_sign_in, "field 'mMapSignIn'", MapView.class);
    target.mMapSignOut = finder.findRequiredViewAsType(source, R.id.map_sign_out, "field 'mMapSignOut'", MapView.class);
    target.mTvAddressIn = finder.findRequiredViewAsType(source, R.id.tv_address_in, "field 'mTvAddressIn'", TextView.class);
    target.mTvAddressOut = finder.findRequiredViewAsType(source, R.id.tv_address_out, "field 'mTvAddressOut'", TextView.class);
    target.mTvPlaceIn = finder.findRequiredViewAsType(source, R.id.tv_place_in, "field 'mTvPlaceIn'", TextView.class);
    target.mTvPlaceOut = finder.findRequiredViewAsType(source, R.id.tv_place_out, "field 'mTvPlaceOut'", TextView.class);
    target.mTvTimeIn = finder.findRequiredViewAsType(source, R.id.tv_time_in, "field 'mTvTimeIn'", TextView.class);
    target.mTvTimeOut = finder.findRequiredViewAsType(source, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mPicSelect = finder.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
    target.mEtDaily = finder.findRequiredViewAsType(source, R.id.et_daily, "field 'mEtDaily'", EditText.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBtnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mBtnSignIn = finder.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
    target.mBtnSignOut = finder.findRequiredViewAsType(source, R.id.btn_sign_out, "field 'mBtnSignOut'", Button.class);
    target.mEtWorkEvening = finder.findRequiredViewAsType(source, R.id.et_work_evening, "field 'mEtWorkEvening'", EditText.class);
    target.mEtWorkMoring = finder.findRequiredViewAsType(source, R.id.et_work_moring, "field 'mEtWorkMoring'", EditText.class);
    target.mBtnBonus = finder.findRequiredViewAsType(source, R.id.btn_bonus, "field 'mBtnBonus'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and the clearing both work on one reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be released even if the activity object lives on.
    // This list must match the constructor's assignments one for one.
    target.mMapSignIn = null;
    target.mMapSignOut = null;
    target.mTvAddressIn = null;
    target.mTvAddressOut = null;
    target.mTvPlaceIn = null;
    target.mTvPlaceOut = null;
    target.mTvTimeIn = null;
    target.mTvTimeOut = null;
    target.mTvDate = null;
    target.mPicSelect = null;
    target.mEtDaily = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mIvBack = null;
    target.mBtnSave = null;
    target.mBtnSignIn = null;
    target.mBtnSignOut = null;
    target.mEtWorkEvening = null;
    target.mEtWorkMoring = null;
    target.mBtnBonus = null;

    // Clearing target last marks this binding as spent for the check above.
    this.target = null;
  }
}

/*
 * Connects 23 views in SignActivity's layout to its fields by id. These are the sign-in and
 * sign-out maps, address, time and refresh controls, the date, picture picker and work-hour and
 * daily text inputs, the header image, name, back and save controls, the sign buttons, the
 * work-type icon, and the in/out list with its no-data text. The constructor looks up every view
 * and fails at once if any is missing or of the wrong type. unbind sets the same fields back to
 * null and clears target, so it can be called once.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelretor.lwb.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup below is required. If an id is missing from the layout or a view has another
    // class, Butter Knife throws, and the quoted field name appears in the message.
    target.mMapSignIn = Utils.findRequiredViewAsType(source, R.id.map_sign_in, "field 'mMapSignIn'", MapView.class);
    target.mMapSignOut = Utils.findRequiredViewAsType(source, R.id.map_sign_out, "field 'mMapSignOut'", MapView.class);
    target.mTvAddressIn = Utils.findRequiredViewAsType(source, R.id.tv_address_in, "field 'mTvAddressIn'", TextView.class);
    target.mTvAddressOut = Utils.findRequiredViewAsType(source, R.id.tv_address_out, "field 'mTvAddressOut'", TextView.class);
    target.sign_btn_in_refresh = Utils.findRequiredViewAsType(source, R.id.sign_btn_in_refresh, "field 'sign_btn_in_refresh'", TextView.class);
    target.sign_btn_out_refresh = Utils.findRequiredViewAsType(source, R.id.sign_btn_out_refresh, "field 'sign_btn_out_refresh'", TextView.class);
    target.mTvTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'mTvTimeIn'", TextView.class);
    target.mTvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
    target.mEtDaily = Utils.findRequiredViewAsType(source, R.id.et_daily, "field 'mEtDaily'", EditText.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The save control is bound as a TextView, so its layout element only has to be a TextView or
    // one of its subclasses.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    target.mEtWorkEvening = Utils.findRequiredViewAsType(source, R.id.et_work_evening, "field 'mEtWorkEvening'", EditText.class);
    target.mEtWorkMoring = Utils.findRequiredViewAsType(source, R.id.et_work_moring, "field 'mEtWorkMoring'", EditText.class);
    // Three separate sign-button views are bound here: sign, rest sign and signed.
    target.sign_btn_sign = Utils.findRequiredViewAsType(source, R.id.sign_btn_sign, "field 'sign_btn_sign'", TextView.class);
    target.sign_btn_sign_rest = Utils.findRequiredViewAsType(source, R.id.sign_btn_sign_rest, "field 'sign_btn_sign_rest'", TextView.class);
    target.sign_btn_signed = Utils.findRequiredViewAsType(source, R.id.sign_btn_signed, "field 'sign_btn_signed'", TextView.class);
    target.sign_iv_work_type = Utils.findRequiredViewAsType(source, R.id.sign_iv_work_type, "field 'sign_iv_work_type'", ImageView.class);
    target.lv_in_or_out_nodata_text = Utils.findRequiredViewAsType(source, R.id.lv_in_or_out_nodata_text, "field 'lv_in_or_out_nodata_text'", TextView.class);
    // If a field is added above, it needs a matching null assignment in unbind.
    target.lv_in_or_out = Utils.findRequiredViewAsType(source, R.id.lv_in_or_out, "field 'lv_in_or_out'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments mirror the constructor field for field, so the activity stops holding the
    // views after unbind.
    target.mMapSignIn = null;
    target.mMapSignOut = null;
    target.mTvAddressIn = null;
    target.mTvAddressOut = null;
    target.sign_btn_in_refresh = null;
    target.sign_btn_out_refresh = null;
    target.mTvTimeIn = null;
    target.mTvTimeOut = null;
    target.mTvDate = null;
    target.mPicSelect = null;
    target.mEtDaily = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mIvBack = null;
    target.mBtnSave = null;
    target.mEtWorkEvening = null;
    target.mEtWorkMoring = null;
    target.sign_btn_sign = null;
    target.sign_btn_sign_rest = null;
    target.sign_btn_signed = null;
    target.sign_iv_work_type = null;
    target.lv_in_or_out_nodata_text = null;
    target.lv_in_or_out = null;

    // Clearing target makes any later unbind call fail at the guard above.
    this.target = null;
  }
}

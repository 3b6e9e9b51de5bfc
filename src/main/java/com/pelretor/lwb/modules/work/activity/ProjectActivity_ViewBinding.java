/*
 * Connects ProjectActivity's layout views to its fields and releases them again. The constructor
 * looks up every view by id in the given source view and assigns it straight onto the target's
 * fields. unbind nulls those same fields and then drops the target. Any lookup that finds no view,
 * or a view of the wrong type, fails using the field name in the message, so the layout must
 * contain every id listed here. unbind may run only once per binding.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BannerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.pelretor.lwb.R;

/**
 * The type parameter lets the same binding serve ProjectActivity and any subclass of it.
 */
public class ProjectActivity_ViewBinding<T extends ProjectActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. It becomes null afterwards and acts as the
   * already-cleared marker.
   */
  protected T target;

  @UiThread
  public ProjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted field name only appears in
    // the failure message.
    target.mSLogin = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mSLogin'", ScrollView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // Bound as a plain View, with no cast, so any view type at red_point satisfies it.
    target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mLvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'mLvMsg'", ListView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.project_iv_back = Utils.findRequiredViewAsType(source, R.id.project_iv_back, "field 'project_iv_back'", ImageView.class);
    target.mRlLoadMeter = Utils.findRequiredViewAsType(source, R.id.rl_load_meter, "field 'mRlLoadMeter'", RelativeLayout.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mTvSignCnt = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'", TextView.class);
    target.tt_mjkq = Utils.findRequiredViewAsType(source, R.id.tt_mjkq, "field 'tt_mjkq'", TextView.class);
    target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
    target.mTvGetInCnt = Utils.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'", TextView.class);
    target.mTvWage = Utils.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
    target.tt_luf = Utils.findRequiredViewAsType(source, R.id.tt_luf, "field 'tt_luf'", TextView.class);
    target.mLlInfos = Utils.findRequiredViewAsType(source, R.id.ll_infos, "field 'mLlInfos'", LinearLayout.class);
    target.mRlProjectWatch = Utils.findRequiredViewAsType(source, R.id.rl_project_watch, "field 'mRlProjectWatch'", RelativeLayout.class);
    target.mLlProjectRes = Utils.findRequiredViewAsType(source, R.id.ll_project_res, "field 'mLlProjectRes'", LinearLayout.class);
    target.mRvWatch = Utils.findRequiredViewAsType(source, R.id.rv_watch, "field 'mRvWatch'", RecyclerView.class);
    // The slider id must hold a BannerView, or the cast check fails.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mBanner'", BannerView.class);
    // The bar_chart id must hold the chart library's BarChart.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.mRlChart = Utils.findRequiredViewAsType(source, R.id.rl_chart, "field 'mRlChart'", RelativeLayout.class);
    target.mTvProjectInfos = Utils.findRequiredViewAsType(source, R.id.tv_project_infos, "field 'mTvProjectInfos'", TextView.class);
    target.mRvLoadMeter = Utils.findRequiredViewAsType(source, R.id.rv_load_meter, "field 'mRvLoadMeter'", RecyclerView.class);
    target.mTvDateSelect = Utils.findRequiredViewAsType(source, R.id.tv_date_select, "field 'mTvDateSelect'", TextView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.community_search = Utils.findRequiredViewAsType(source, R.id.et_sel_community_search, "field 'community_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call, or a call after the target is gone, throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared so the activity no longer holds its views
    // after unbinding.
    target.mSLogin = null;
    target.mTvApply = null;
    target.mTvBack = null;
    target.mRedPoint = null;
    target.mLvMsg = null;
    target.mIvEmpty = null;
    target.project_iv_back = null;
    target.mRlLoadMeter = null;
    target.mTvPerson = null;
    target.mTvSignCnt = null;
    target.tt_mjkq = null;
    target.mTvContract = null;
    target.mTvGetInCnt = null;
    target.mTvWage = null;
    target.tt_luf = null;
    target.mLlInfos = null;
    target.mRlProjectWatch = null;
    target.mLlProjectRes = null;
    target.mRvWatch = null;
    target.mBanner = null;
    target.mChart = null;
    target.mRlChart = null;
    target.mTvProjectInfos = null;
    target.mRvLoadMeter = null;
    target.mTvDateSelect = null;
    target.mViewFlipper = null;
    target.community_search = null;

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}

/*
 * Looks up each required view in the source, stores it on the target's fields, then attaches one
 * shared listener to the clickable views; unbind() undoes both steps. findRequiredViewAsType
 * throws when a view is missing or has another type, and names the field in its message. The
 * news-more view is looked up only so it can be clicked. It therefore lives in clickViews and not
 * on the target.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.BannerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

/**
 * Binds the shared company screen for the subclass bindings, which extend this one. The six
 * clickable views all go to click(View), which tells them apart by id.
 */
public class BaseCompanyActivity_ViewBinding<T extends BaseCompanyActivity> implements Unbinder {
  /**
   * Null once unbind() has run, which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Every view given the click listener, kept so that unbind() can take the listener off again.
   * This includes the news-more view, which has no field on the target.
   */
  private View[] clickViews;

  @UiThread
  public BaseCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLogout = Utils.findRequiredViewAsType(source, R.id.iv_logout, "field 'mIvLogout'", ImageView.class);
    target.mTvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTvLogo'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mBanner'", BannerView.class);
    target.mTvProjectAll = Utils.findRequiredViewAsType(source, R.id.tv_project_all, "field 'mTvProjectAll'", TextView.class);
    target.mLvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mLvNews'", ListView.class);
    target.mRlNews = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'mRlNews'", RelativeLayout.class);
    target.mTvCompanyMore = Utils.findRequiredViewAsType(source, R.id.tv_company_more, "field 'mTvCompanyMore'", TextView.class);
    clickViews = new View[] {target.mIvBack, target.mIvWeather, target.mIvLogout, target.mTvCompanyMore,
        target.mTvProjectAll, Utils.findRequiredView(source, R.id.tv_news_more, "method 'click'")};
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches click(View) once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  /**
   * Subclass bindings clear their own fields and must call this, so the shared fields and the
   * listeners are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvLogout = null;
    target.mTvLogo = null;
    target.mTvTitle = null;
    target.mTvCompanyType = null;
    target.mIvLogo = null;
    target.mIvWeather = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.mTvProjectAll = null;
    target.mLvNews = null;
    target.mRlNews = null;
    target.mTvCompanyMore = null;

    // Walks clickViews rather than the target's fields, which are null by now, so the news-more
    // view is reached as well.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}

/*
 * Fills ProjectActivity's seven view fields from the layout by id and clears them again on unbind.
 * The constructor finds each view in source through finder, which requires it to exist and to have
 * the given type; the quoted field name labels that failure. unbind nulls the same fields and then
 * its own target.
 */
package com.pelretor.lwb.modules.company;

import android.widget.BannerView;
import android.widget.TextView;
import android.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class ProjectActivity_ViewBinding<T extends ProjectActivity> implements Unbinder {
  protected T target;

  public ProjectActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mBanner = finder.findRequiredViewAsType(source, R.id.slider, "field 'mBanner'", BannerView.class);
    target.mTvPerson = finder.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mTvSignCnt = finder.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'", TextView.class);
    target.mTvContract = finder.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
    target.mTvGetInCnt = finder.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'", TextView.class);
    target.mTvWage = finder.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mBanner = null;
    target.mTvPerson = null;
    target.mTvSignCnt = null;
    target.mTvContract = null;
    target.mTvGetInCnt = null;
    target.mTvWage = null;

    this.target = null;
  }
}

/*
 * Looks up each required view in a fragment's layout by resource id, stores it in the matching
 * field of the target PersonFragment, and routes clicks on eight of those views to the fragment's
 * buttonClicks method. The constructor does all of the binding at once and keeps the eight
 * clickable views in its own fields. unbind then nulls all 24 bound fields on the target, removes
 * those eight listeners and drops the target reference, so it can succeed only once per binding.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CircleImageView;
import android.widget.ImageView;
import android.widget.ListViewForScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

/**
 * The type parameter lets a subclass of PersonFragment be bound with the same field and listener
 * wiring.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here as a plain View so that unbind can detach its listener
   * without looking it up again.
   */
  private View tvTelView;
  private View tvPersonEditView;
  private View tvWorkEditView;
  private View tvSkillEditView;
  private View ivFrontCardView;
  private View ivBackCardView;
  private View ivBankView;
  private View ivTakeCardView;

  /**
   * Must run on the UI thread after the layout is inflated; a missing id or a view of the wrong
   * class makes the Butterknife lookup throw, and the quoted description names the field in that
   * error.
   */
  @UiThread
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEdu'", TextView.class);
    target.mTvBankPart = Utils.findRequiredViewAsType(source, R.id.tv_bank_part, "field 'mTvBankPart'", TextView.class);
    // The view is first fetched untyped so the same object can be cast into mTvTel and also saved
    // in tvTelView for later listener removal.
    View view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'buttonClicks'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    tvTelView = view;
    // The Butterknife debouncing listener drops clicks that arrive before it re-enables itself, so
    // a quick double tap reaches buttonClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so buttonClicks has to
        // tell the sources apart from that view.
        target.buttonClicks(p0);
      }
    });
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvMarkCard = Utils.findRequiredViewAsType(source, R.id.tv_mark_card, "field 'mTvMarkCard'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    // The local variable is reused for each clickable view; the previous one was already saved to
    // its own field, so reassigning it loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_person_edit, "field 'mTvPersonEdit' and method 'buttonClicks'");
    target.mTvPersonEdit = Utils.castView(view, R.id.tv_person_edit, "field 'mTvPersonEdit'", TextView.class);
    tvPersonEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    // The two lists are bound as ListViewForScrollView, so the layout must declare that class at
    // these ids, or the cast fails.
    target.mLvWorkPost = Utils.findRequiredViewAsType(source, R.id.lv_work_post, "field 'mLvWorkPost'", ListViewForScrollView.class);
    target.mLvJob = Utils.findRequiredViewAsType(source, R.id.lv_job, "field 'mLvJob'", ListViewForScrollView.class);
    target.mTvJobEmpty = Utils.findRequiredViewAsType(source, R.id.tv_job_empty, "field 'mTvJobEmpty'", TextView.class);
    target.mTvWorkPostEmpty = Utils.findRequiredViewAsType(source, R.id.tv_work_post_empty, "field 'mTvWorkPostEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_edit, "field 'mTvWorkEdit' and method 'buttonClicks'");
    target.mTvWorkEdit = Utils.castView(view, R.id.tv_work_edit, "field 'mTvWorkEdit'", TextView.class);
    tvWorkEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skill_edit, "field 'mTvSkillEdit' and method 'buttonClicks'");
    target.mTvSkillEdit = Utils.castView(view, R.id.tv_skill_edit, "field 'mTvSkillEdit'", TextView.class);
    tvSkillEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    // mScroll is looked up by R.id.root, so the view with that id must be a ScrollView.
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.root, "field 'mScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_front_card, "field 'mIvFrontCard' and method 'buttonClicks'");
    target.mIvFrontCard = Utils.castView(view, R.id.iv_front_card, "field 'mIvFrontCard'", ImageView.class);
    ivFrontCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_card, "field 'mIvBackCard' and method 'buttonClicks'");
    target.mIvBackCard = Utils.castView(view, R.id.iv_back_card, "field 'mIvBackCard'", ImageView.class);
    ivBackCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bank, "field 'mIvBank' and method 'buttonClicks'");
    target.mIvBank = Utils.castView(view, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    ivBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_card, "field 'mIvTakeCard' and method 'buttonClicks'");
    target.mIvTakeCard = Utils.castView(view, R.id.iv_take_card, "field 'mIvTakeCard'", ImageView.class);
    ivTakeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners below stay
   * attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvEdu = null;
    target.mTvBankPart = null;
    target.mTvTel = null;
    target.mTvWork = null;
    target.mTvAddress = null;
    target.mTvIdCard = null;
    target.mTvBank = null;
    target.mTvMarkCard = null;
    target.mIvHead = null;
    target.mTvPersonEdit = null;
    target.mLvWorkPost = null;
    target.mLvJob = null;
    target.mTvJobEmpty = null;
    target.mTvWorkPostEmpty = null;
    target.mTvWorkEdit = null;
    target.mTvSkillEdit = null;
    target.mScroll = null;
    target.mIvFrontCard = null;
    target.mIvBackCard = null;
    target.mIvBank = null;
    target.mIvTakeCard = null;

    // Each anonymous listener captured target, so removing it stops the views from keeping the
    // fragment reachable through their click handlers.
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvPersonEditView.setOnClickListener(null);
    tvPersonEditView = null;
    tvWorkEditView.setOnClickListener(null);
    tvWorkEditView = null;
    tvSkillEditView.setOnClickListener(null);
    tvSkillEditView = null;
    ivFrontCardView.setOnClickListener(null);
    ivFrontCardView = null;
    ivBackCardView.setOnClickListener(null);
    ivBackCardView = null;
    ivBankView.setOnClickListener(null);
    ivBankView = null;
    ivTakeCardView.setOnClickListener(null);
    ivTakeCardView = null;

    // Clearing target last leaves the object in the unbound state that the guard above checks for.
    this.target = null;
  }
}

/*
 * Builds an activity's screen from a shared pattern layout with a header and a body. Call
 * setTargetActivity first, then createLayoutFiller, then applyLayoutPattern. applyLayoutPattern
 * inflates the pattern and hands it to fillPattern. fillPattern asks the overridable create
 * methods for the left, right and title header views, then inflates the activity's own layout into
 * the body. The last inflated pattern root is kept, so setBackground can restyle its header
 * afterwards.
 */
package com.pelretor.lwb.cyrarex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.modules.company.activity.EntranceDetailInfoActivity;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.process.ActivityLayoutFillerBase;

public class AppPatternLayoutInfo extends ActivityLayoutFillerBase implements IPatternLayoutInfo {

    private LayoutInflater inflater;

    /**
     * Layout that goes into the pattern body; when null, fillPattern leaves the body empty.
     */
    private Integer specificLayoutResId;

    private IActivityExtender targetActivity;

    public IActivityExtender getTargetActivity() {
        return this.targetActivity;
    }

    public void setTargetActivity(IActivityExtender targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * The target activity must already be set, because the inflater comes from its activity; the
     * layoutInfo argument is not read. Returns itself so calls can be chained.
     */
    public AppPatternLayoutInfo createLayoutFiller(
            Integer specificLayoutResId,
            IPatternLayoutInfo layoutInfo) {
        this.specificLayoutResId = specificLayoutResId;
        this.inflater = AppApplication.getInstance().getCenters()
                .getSystemServiceCenter()
                .getLayoutInflater(this.getTargetActivity().getActivity());
        return this;
    }

    protected Integer getSpecificLayoutResId() {
        return specificLayoutResId;
    }

    protected AppPatternLayoutInfo getLayoutInfo() {
        return this;
    }

    protected LayoutInflater getInflater() {
        return this.inflater;
    }

    /**
     * Subclasses can override this to swap the whole frame; the default is the standard pattern.
     */
    protected int getPatternLayoutResId() {
        return R.layout.pattern_activity_default;
    }

    /**
     * Root of the most recently applied pattern; setBackground reads it, so it stays null until
     * applyLayoutPattern succeeds.
     */
    private View base;

    protected final View applyLayoutPattern() {
        // Cleared first, so a failed inflation leaves null rather than a stale root from an
        // earlier call.
        base = null;
        base = this.inflatViewIntoOptionalContainer(this.getPatternLayoutResId(), null);
        if (base != null) {
            this.fillPattern(base);
        }

        return base;
    }

    /**
     * Each header slot follows one rule: a slot missing from the pattern is skipped; a null view
     * from its factory hides the slot with GONE; otherwise the slot is shown and the view added.
     * By default the left slot shows a back button, the right slot is hidden, and the title is
     * shown.
     */
    protected void fillPattern(View pattern) {
        View navView;

        FrameLayout navLeft = (FrameLayout) this.retrieveViewById(pattern, R.id.pattern_header_left);
        if (navLeft != null) {
            navView = this.createLeftNavigation(navLeft);
            if (navView == null) {
                navLeft.setVisibility(View.GONE);
            } else {
                navLeft.setVisibility(View.VISIBLE);
                navLeft.addView(navView);
            }
        }

        FrameLayout navRight = (FrameLayout) this.retrieveViewById(pattern, R.id.pattern_header_right);
        if (navRight != null) {
            navView = this.createRightNavigation(navRight);
            if (navView == null) {
                navRight.setVisibility(View.GONE);
            } else {
                navRight.setVisibility(View.VISIBLE);
                navRight.addView(navView);
            }
        }

        FrameLayout title = (FrameLayout) this.retrieveViewById(pattern, R.id.pattern_header_title);
        if (title != null) {
            View titleView = this.createTitle(title);
            if (titleView != null) {
                title.setVisibility(View.VISIBLE);
                title.addView(titleView);
            } else {
                title.setVisibility(View.GONE);
            }
        }

        Integer contentResId = getSpecificLayoutResId();
        if (contentResId != null) {
            // The body is filled only when both a content layout and a body container exist.
            ViewGroup body = this.retrieveViewGroupById(pattern, R.id.pattern_body);
            if (body != null) {
                this.inflatViewIntoOptionalContainer(contentResId, body);
            }
        }
    }

    public View createLeftNavigation(FrameLayout navContainerLeft) {
        // Inflated with attachToRoot false, because fillPattern adds the view itself; the layout's
        // root must be an ImageView or the cast fails.
        ImageView ret = (ImageView) this.getInflater().inflate(R.layout.part_pattern_header_nav, navContainerLeft, false);

        // The click listener sits on the container, not the image, so the whole slot acts as the
        // back button and finishes the target activity.
        navContainerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPatternLayoutInfo.this.getTargetActivity().getActivity().finish();
            }
        });

        return ret;
    }
    /**
     * Has no effect before applyLayoutPattern has produced a root; afterwards it replaces the
     * header background with the given drawable.
     */
    public void setBackground(Context context){
        if(base != null){
            View fl = base.findViewById(R.id.pattern_header);
            Drawable dd = context.getDrawable(R.drawable.tab_layer_list_down_trans);
            fl.setBackground(dd);
        }
    }

    /**
     * A null return here makes fillPattern hide the right slot; subclasses return a view to show
     * it.
     */
    public View createRightNavigation(FrameLayout navContainerRight) {
        return null;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Never returns null, so a title slot present in the pattern is always shown.
     */
    public View createTitle(FrameLayout titleContainer) {
        TextView ret = (TextView)
                this.getInflater().inflate(R.layout.part_pattern_header_title, titleContainer, false);
        Integer titleResId = targetActivity.getNameResId();
        if (targetActivity instanceof EntranceDetailInfoActivity) {
            String titleName = ((EntranceDetailInfoActivity) targetActivity).getTitleName();
            if (!TextUtils.isEmpty(titleName)) {
                ret.setText(titleName);
            }
        }

        // Runs after the name lookup, so a non-null resource id wins. For example, an
        // EntranceDetailInfoActivity with a non-empty title name and a non-null name id shows the
        // resource text.
        if (titleResId != null) {
            ret.setText(titleResId);
        }

        ret.setTextColor(targetActivity.getActivity().getResources().getColor(R.color.black));

        return ret;
    }

}

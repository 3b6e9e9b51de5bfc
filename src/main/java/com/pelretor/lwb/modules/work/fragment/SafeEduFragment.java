/*
 * Shows a safety-education screen whose content is one or two child fragments placed in the same
 * container. The factory stores an account string and a flag in the arguments, and initView reads
 * both. When the flag is true, two children are added with the second one hidden, and a radio
 * group switches between them by hiding one and showing the other. When the flag is false, the
 * radio group is removed from the layout and only one child is added. Children are first looked up
 * by their class-name tags, so ones already held by the child fragment manager are reused rather
 * than created again.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;

/**
 * 说明:安全教育Fragment
 */
public class SafeEduFragment extends BaseFragment {
    @BindView(R.id.btn_three)
    RadioButton mBtnThree;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    private ThreeEduFragment mThreeEduFragment;
    private RegularEduFragment mRegularEduFragment;
    /**
     * These keys are shared by newInstance and initView, and they must match or the reads return
     * the defaults (a null string and false).
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NEED_RADIO_BUTTON = "need_button";

    /**
     * The account becomes the user id passed to every child fragment, and isSupervisor decides
     * whether the radio tabs are shown.
     */
    public static SafeEduFragment newInstance(String account, boolean isSupervisor) {
        SafeEduFragment safeEduFragment = new SafeEduFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, account);
        args.putBoolean(KEY_NEED_RADIO_BUTTON, isSupervisor);
        safeEduFragment.setArguments(args);
        return safeEduFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safe_edu;
    }

    @Override
    protected void initView() {
        boolean needTopRadioButton = getArguments().getBoolean(KEY_NEED_RADIO_BUTTON);
        if (needTopRadioButton) {
            // The tags are the class names given in the add calls below, so these lookups find
            // children that this code added earlier.
            mThreeEduFragment = (ThreeEduFragment) getChildFragmentManager().findFragmentByTag(ThreeEduFragment.class.getName());
            mRegularEduFragment = (RegularEduFragment) getChildFragmentManager().findFragmentByTag(RegularEduFragment.class.getName());
            // Existing children are reused only when both are found; otherwise two fresh instances
            // are created and added.
            if (mThreeEduFragment == null || mRegularEduFragment == null) {
                mThreeEduFragment = ThreeEduFragment.newInstance(getArguments().getString(KEY_USER_ID));
                mRegularEduFragment = RegularEduFragment.newInstance(getArguments().getString(KEY_USER_ID));

                // Both children share one container, and the regular one is hidden so the
                // three-level one shows first, matching the default checked button.
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.fl_container, mThreeEduFragment, ThreeEduFragment.class.getName())
                                         .add(R.id.fl_container, mRegularEduFragment, RegularEduFragment.class.getName())
                                         .hide(mRegularEduFragment)
                                         .commit();
            }
            // The button is checked before the listener is attached, so this call does not run a
            // show or hide transaction.
            mBtnThree.setChecked(true);//默认显示三级教育
            mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int clickId) {
                    // Each case hides the other child and shows the chosen one, leaving one
                    // visible; any other id changes nothing.
                    switch (clickId) {
                        case R.id.btn_three:
                            getChildFragmentManager().beginTransaction()
                                                     .hide(mRegularEduFragment)
                                                     .show(mThreeEduFragment)
                                                     .commit();
                            break;
                        case R.id.btn_sure:
                            getChildFragmentManager().beginTransaction()
                                                     .hide(mThreeEduFragment)
                                                     .show(mRegularEduFragment)
                                                     .commit();
                            break;
                    }
                }
            });
        } else {  // 只显示三级教育 隐藏RadioButton
            // GONE removes the tabs from the layout, so the regular child is never created or
            // shown in this branch.
            mRgTab.setVisibility(View.GONE);
            mThreeEduFragment = (ThreeEduFragment) getChildFragmentManager().findFragmentByTag(ThreeEduFragment.class.getName());
            // The child is reused when it is found by its tag; a new one is added only when the
            // lookup returns null.
            if (mThreeEduFragment == null) {
                mThreeEduFragment = ThreeEduFragment.newInstance(getArguments().getString(KEY_USER_ID));
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.fl_container, mThreeEduFragment, ThreeEduFragment.class.getName())
                                         .commit();
            }
        }

    }
}

/*
 * Hosts two child fragments in one container, one searching orders by time and one by code, and
 * switches between them with a radio group. Both children are created and loaded as roots when the
 * fragment first loads, with the time search shown; after a restore they are found again by class
 * instead of being recreated. The title shows the current project name, and the header buttons
 * open project selection or the personal screen.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.MeActivity;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class OrderFragment extends BaseFragment {

    /**
     * Both constants index mFragments and must stay in step with the order used in loadFragment.
     */
    public static final int FRAGMENT_TIME = 0;
    public static final int FRAGMENT_CODE = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_group)
    RadioGroup mRadioGroup;

    /**
     * Filled by loadFragment or reloadFragment; the radio listener relies on both slots being set
     * before the user switches.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];

    @OnClick(R.id.tv_project)
    void selectProject() {
        SelectCommunityActivity.launchMe(getActivity(), false);
    }

    /**
     * Despite the method name, this only opens MeActivity; it does not log out.
     */
    @OnClick(R.id.btn_next)
    void logout() {
        MeActivity.launchMe(getActivity());
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getCenter().getProjectInfo().getName());
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any checked id other than btn_time shows the code search, so the group is
                // treated as having two choices.
                if (checkedId == R.id.btn_time) {
                    showHideFragment(mFragments[FRAGMENT_TIME], mFragments[FRAGMENT_CODE]);
                } else {
                    showHideFragment(mFragments[FRAGMENT_CODE], mFragments[FRAGMENT_TIME]);
                }

            }
        });
    }

    @Override
    protected void loadFragment() {

        mFragments[FRAGMENT_TIME] = OrderSearchByTimeFragment.newInstance();
        mFragments[FRAGMENT_CODE] = OrderSearchByCodeFragment.newInstance();
        // The 0 makes the first fragment listed, the time search, the one shown at start; the code
        // search is loaded but hidden.
        loadMultipleRootFragment(R.id.fl_container, 0,
                mFragments[FRAGMENT_TIME],
                mFragments[FRAGMENT_CODE]);

    }

    @Override
    protected void reloadFragment() {
        // Reuses the children already attached to the child fragment manager, so a restored screen
        // does not stack duplicate fragments.
        mFragments[FRAGMENT_TIME] = findChildFragment(OrderSearchByTimeFragment.class);
        mFragments[FRAGMENT_CODE] = findChildFragment(OrderSearchByCodeFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

}

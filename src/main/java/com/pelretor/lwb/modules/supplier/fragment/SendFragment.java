/*
 * Hosts two child delivery search screens, one by date range and one by code, in a single
 * container, and switches between them with a radio group. loadFragment creates both and shows the
 * time search first. reloadFragment instead looks up the instances already attached, so after
 * recreation the array points at those. The radio listener reads the array, so one of these two
 * methods must fill it before a choice is made.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;

import me.yokeyword.fragmentation.SupportFragment;

public class SendFragment extends BaseFragment {

    /**
     * These constants serve both as indices into mFragments and as the position shown first when
     * loading.
     */
    public static final int FRAGMENT_TIME = 0;
    public static final int FRAGMENT_CODE = 1;

    @BindView(R.id.rb_group)
    RadioGroup mRadioGroup;

    private SupportFragment[] mFragments=new SupportFragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    protected void initView() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the time button shows the code search.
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
        mFragments[FRAGMENT_TIME]= SendSearchByTimeFragment.newInstance();
        mFragments[FRAGMENT_CODE]= SendSearchByCodeFragment.newInstance();
        loadMultipleRootFragment(R.id.fl_container,FRAGMENT_TIME,
                mFragments[FRAGMENT_TIME],
                mFragments[FRAGMENT_CODE]);



    }

    @Override
    protected void reloadFragment() {
        // Reuses the restored child fragments instead of adding a second pair to the container.
        mFragments[FRAGMENT_TIME]=findChildFragment(SendSearchByTimeFragment.class);
        mFragments[FRAGMENT_CODE]=findChildFragment(SendSearchByCodeFragment.class);
    }

    public static SendFragment newInstance() {
        return new SendFragment();
    }
}

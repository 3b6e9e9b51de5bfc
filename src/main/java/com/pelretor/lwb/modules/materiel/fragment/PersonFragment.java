/*
 * Hosts a sliding tab strip bound to a pager whose PersonAdapter supplies the pages. It forwards
 * the transaction list and the warehouse id to that adapter. setData must come after initView,
 * because mAdapter is created there.
 */
package com.pelretor.lwb.modules.materiel.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.adapter.PersonAdapter;

import java.util.List;

public class PersonFragment extends BaseFragment {

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }


    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    PersonAdapter mAdapter;

    @Override
    protected void initView() {
        mAdapter = new PersonAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        //缓存多个页面
        mViewPager.setOffscreenPageLimit(2);

        // The tab strip reads its tabs from the pager's adapter, so the adapter must already be
        // set before this call.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_materail;
    }

    public void setData(List<WarehouseResult.WarehouseTransaction> result, String wareHouseId  ) {

        mAdapter.setData(result,wareHouseId);
    }
}

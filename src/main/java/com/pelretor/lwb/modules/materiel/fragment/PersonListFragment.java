/*
 * Lists warehouse transactions in a RecyclerView. Tapping a child view in a row dials that row's
 * phone. Tapping the row opens RSPersonActivity with the row, the stored warehouse id and the
 * row's source warehouse id. setData replaces the list and records the warehouse id that later row
 * taps use.
 */
package com.pelretor.lwb.modules.materiel.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.activity.RSPersonActivity;
import com.pelretor.lwb.modules.materiel.adapter.ReceiveSendAdapter;

import java.util.List;

public class PersonListFragment extends BaseFragment {

    public static PersonListFragment newInstance() {
        return new PersonListFragment();
    }

    ReceiveSendAdapter mAdapter;

    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    /**
     * Stays null until setData runs. Row taps read whatever it holds at the moment of the tap.
     */
    String mWareHouseId;

    @Override
    protected void initView() {
        mAdapter = new ReceiveSendAdapter();
        mAdapter.bindToRecyclerView(mRvPerson);
        mRvPerson.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This overload inflates the layout into the bound RecyclerView, so it has to come after
        // bindToRecyclerView.
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in the row dials, whichever child view was hit.
                Behaviors.callPhone(getActivity(),mAdapter.getItem(position).getPhone());
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSPersonActivity.launchMe(getActivity(),mAdapter.getItem(position),mWareHouseId,mAdapter.getItem(position).getFromWarehouseId());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_list;
    }

    public void setData(List<WarehouseResult.WarehouseTransaction> result, String wareHouseId) {
        mAdapter.setNewData(result);
        mWareHouseId = wareHouseId;
    }
}

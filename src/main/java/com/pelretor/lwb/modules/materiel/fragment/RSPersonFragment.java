/*
 * Shows warehouse sub-items in a list that setType can filter by their send flag, while mAll keeps
 * the full list from setData. Tapping a row child opens SendActivity prefilled with the row's
 * source user and a mode worked out from amount and material type. Tapping the row opens
 * RSListActivity with that item.
 */
package com.pelretor.lwb.modules.materiel.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.activity.RSListActivity;
import com.pelretor.lwb.modules.materiel.activity.SendActivity;
import com.pelretor.lwb.modules.materiel.adapter.RSPersonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RSPersonFragment extends BaseFragment {

    RSPersonAdapter mAdapter;

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    private List<WarehouseSubItem> mAll;

    @Override
    protected void initView() {
        mAdapter = new RSPersonAdapter();
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WarehouseSubItem item = mAdapter.getItem(position);
                // fromUserId goes into the second argument when the row has no project role, and
                // into the third when it has one; the other argument gets "". For example, a null
                // role with id u1 gives (name, u1, "").
                SearchItem searchItem = new SearchItem(item.getFromUserName(), item.getFromUserProjectRole() == null ? item.getFromUserId() : "", item.getFromUserProjectRole() != null ? item.getFromUserId() : "");
                int type;
                // Mode: a positive amount with TOOL gives 0, a positive amount with any other type
                // gives 2, and an amount of zero or less gives 1. For example, amount 5 with
                // MATERIEL gives 2, and amount -3 with TOOL gives 1.
                if (item.getAmount() > 0)
                    if (MaterialType.TOOL.equals(item.getMaterialType()))
                        type = 0;
                    else
                        type = 2;
                else
                    type = 1;
                SendActivity.launchMe(getActivity(), searchItem, item.getWarehouseId(), item.getMaterialName(), type);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSListActivity.launchMe(getActivity(),mAdapter.getItem(position));
            }
        });
    }

    /**
     * 3 shows every row, 1 only rows with isSend false, and any other value only rows with isSend
     * true. Before setData has given mAll, it does nothing.
     */
    public void setType(int type) {
        if (mAll == null) {
            return;
        }
        if (type == 3){
            mAdapter.setNewData(mAll);
        }else if (type == 1){
            // Filtering builds a new list each time, so mAll stays whole for later setType calls.
            List<WarehouseSubItem> data = new ArrayList<>();
            for (WarehouseSubItem item : mAll) {
                if (!item.isSend())
                    data.add(item);
            }
            mAdapter.setNewData(data);
        }else{
            List<WarehouseSubItem> data = new ArrayList<>();
            for (WarehouseSubItem item : mAll) {
                if (item.isSend())
                    data.add(item);
            }
            mAdapter.setNewData(data);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rs_person;
    }

    /**
     * setType works only after this call has set mAll.
     */
    public void setData(List<WarehouseSubItem> result) {
        mAll = result;
        mAdapter.setNewData(result);
    }
}

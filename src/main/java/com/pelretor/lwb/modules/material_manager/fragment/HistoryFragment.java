/*
 * Shows a list of warehouse items in a RecyclerView, opens a detail screen when a row is tapped,
 * and shows an empty-state message worded for tools or for materials. Create it through
 * newInstance so the type argument exists, because initView reads it. setWarehouseItem replaces
 * the list, and it can only work after initView has built the adapter.
 */
package com.pelretor.lwb.modules.material_manager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.material_manager.activity.HistoryDetailActivity;
import com.pelretor.lwb.modules.materiel.adapter.WarehouseAdapter;

import java.util.List;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;

    WarehouseAdapter mAdapter;

    @Override
    protected void initView() {
        // The adapter is created here and then gets the RecyclerView, a click listener and an
        // empty view; calling setWarehouseItem before this runs would find mAdapter still null.
        mAdapter = new WarehouseAdapter();
        mAdapter.bindToRecyclerView(mRvHistory);
        mRvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's item is looked up by position in the adapter's current data and
                // handed to the detail screen.
                HistoryDetailActivity.launchMe(getActivity(),mAdapter.getItem(position));
            }
        });

        View emptyView = View.inflate(getActivity(),R.layout.empty_view_warehouse,null);
        TextView empty=(TextView)emptyView.findViewById(R.id.tv_empty);

        // getArguments() must be present, as newInstance ensures; any value other than TOOL,
        // including a missing type, gets the materials wording.
        if(MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))){
            empty.setText("您的仓库中还没有机具");
        }else {
            empty.setText("您的仓库中还没有物料");
        }
        // The adapter shows this view in place of rows while its data list is empty, for example
        // before setWarehouseItem first delivers data.
        mAdapter.setEmptyView(emptyView);
    }

    public void setWarehouseItem(List<WarehouseItem> data){
        // setNewData replaces the whole list rather than appending to it.
        mAdapter.setNewData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    /**
     * Stores the type under ARGS_TYPE so that initView can pick the empty-state text.
     */
    public static HistoryFragment newInstance(MaterialType type){
        Bundle args=new Bundle();
        args.putSerializable(ARGS_TYPE,type);
        HistoryFragment fragment=new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The argument key of the type, written by newInstance and read by initView.
     */
    private static final String ARGS_TYPE="type";
}

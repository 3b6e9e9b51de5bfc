/*
 * Lists WarehouseItem rows for one material type. Tapping an item opens ToolMaterialActivity with
 * that item and the user and company ids stored earlier. The type argument only chooses the
 * empty-view text. Both setters need initView to have run first, because mAdapter is created
 * there.
 */
package com.pelretor.lwb.modules.materiel.fragment;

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
import com.pelretor.lwb.modules.materiel.activity.ToolMaterialActivity;
import com.pelretor.lwb.modules.materiel.adapter.WarehouseAdapter;

import java.util.List;

public class WarehouseFragment extends BaseFragment {

    private static final String ARGS_TYPE = "type";

    public static WarehouseFragment newInstance(MaterialType type) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_TYPE, type);
        WarehouseFragment fragment = new WarehouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    WarehouseAdapter mAdapter;

    @BindView(R.id.rv_warehouse)
    RecyclerView mRvWarehouse;

    /**
     * Both stay null until setUserAndCompanyId is called.
     */
    String mUserId,mCompanyId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warehouse;
    }

    @Override
    protected void initView() {
        mAdapter = new WarehouseAdapter();
        mAdapter.bindToRecyclerView(mRvWarehouse);
        mRvWarehouse.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids are read at tap time, so setting them after initView still takes effect.
                ToolMaterialActivity.launchMe(getActivity(),mAdapter.getItem(position),mUserId,mCompanyId);
            }
        });

        View inflate = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView mTvEmpty = (TextView) inflate.findViewById(R.id.tv_empty);
        // The constant is on the left, so a null argument does not throw. TOOL shows the no-tools
        // message, and any other value, null included, shows the no-materials message.
        if (MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))){
            mTvEmpty.setText("您的仓库中还没有机具");
        }else{
            mTvEmpty.setText("您的仓库中还没有物料");
        }
        mAdapter.setEmptyView(inflate);
    }

    public void setWarehouseItem(List<WarehouseItem> list) {
        mAdapter.setNewData(list);
    }

    public void setUserAndCompanyId(String userId,String companyId) {
        this.mUserId = userId;
        this.mCompanyId = companyId;
    }
}

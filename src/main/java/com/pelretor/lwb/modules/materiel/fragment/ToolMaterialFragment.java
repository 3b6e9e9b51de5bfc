/*
 * Shows WarehouseSubItem rows for one material type. The adapter mode and the empty-view message
 * come from the arguments that newInstance stores. The tv_send child opens SendActivity with the
 * row's source user and a mode from amount and material type. The tv_name child dials the source
 * user's project-role mobile when a role exists, and a row tap opens RSListActivity. setData
 * replaces the rows and needs initView to have created mAdapter.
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
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.activity.RSListActivity;
import com.pelretor.lwb.modules.materiel.activity.SendActivity;
import com.pelretor.lwb.modules.materiel.adapter.ToolMaterialAdapter;

import java.util.List;

/**
 * 机具、物料
 */
public class ToolMaterialFragment extends BaseFragment {


    private static final String ARGS_TYPE = "type";
    private static final String ARGS_MATERIAL_TYPE = "material_type";

    /**
     * type is passed unchanged to ToolMaterialAdapter, and materialType is read only to build the
     * empty text. Both are kept in the arguments Bundle, so they are restored when the fragment is
     * recreated.
     */
    public static ToolMaterialFragment newInstance(int type, MaterialType materialType) {
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE, type);
        args.putSerializable(ARGS_MATERIAL_TYPE, materialType);
        ToolMaterialFragment fragment = new ToolMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ToolMaterialAdapter mAdapter;

    @BindView(R.id.rv_tool_material)
    RecyclerView mRvToolMaterial;

    @Override
    protected void initView() {
        mAdapter = new ToolMaterialAdapter(getArguments().getInt(ARGS_TYPE));
        mAdapter.bindToRecyclerView(mRvToolMaterial);
        mRvToolMaterial.setLayoutManager(new LinearLayoutManager(getActivity()));

        View inflate = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView mTvEmpty = (TextView) inflate.findViewById(R.id.tv_empty);
        // materialType must not be null, since its getName() fills the %s in the empty message.
        mTvEmpty.setText(String.format("该%s没有收发记录",((MaterialType)getArguments().getSerializable(ARGS_MATERIAL_TYPE)).getName()));
        mAdapter.setEmptyView(inflate);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WarehouseSubItem item = mAdapter.getItem(position);
                if (view.getId() == R.id.tv_send) {
                    // fromUserId goes into the second argument when there is no project role and
                    // into the third when there is one, with "" in the other.
                    SearchItem info = new SearchItem(item.getFromUserName(), item.getFromUserProjectRole() == null ? item.getFromUserId() : "", item.getFromUserProjectRole() != null ? item.getFromUserId() : "");
                    int type;
                    // A positive amount with TOOL gives 0, a positive amount otherwise gives 2,
                    // and zero or less gives 1.
                    if (item.getAmount() > 0)
                        if (MaterialType.TOOL.equals(item.getMaterialType()))
                            type = 0;
                        else
                            type = 2;
                    else
                        type = 1;
                    SendActivity.launchMe(getActivity(), info, item.getWarehouseId(), item.getMaterialName(), type);
                }else if (view.getId() == R.id.tv_name && item.getFromUserProjectRole() != null){
                    Behaviors.callPhone(getActivity(),item.getFromUserProjectRole().getUserMobile());
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSListActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool_material;
    }

    public void setData(List<WarehouseSubItem> result) {
        mAdapter.setNewData(result);
    }
}

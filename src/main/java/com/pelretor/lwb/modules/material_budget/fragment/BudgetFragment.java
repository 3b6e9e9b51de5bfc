/*
 * Shows one list of budgets. Tapping a row opens the history screen for that budget. When the list
 * is empty, an empty view offers an add link that opens the same material/tool chooser as the
 * activity. The list and the warehouse id arrive from outside through setData and setWarehouseId,
 * and setData needs initView to have created mAdapter first.
 */
package com.pelretor.lwb.modules.material_budget.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.modules.material_budget.activity.BudgetHistoryActivity;
import com.pelretor.lwb.modules.material_budget.activity.CreateBudgetActivity;
import com.pelretor.lwb.modules.material_budget.adapter.BudgetAdapter;
import com.pelretor.util.AuthUtil;

import java.util.List;

public class BudgetFragment extends BaseFragment {
    /**
     * Index 0 maps to MATERIEL and any other index to TOOL in showCreateTypeDialog.
     */
    private static final String[] CREATE_TYPE = {"新增物料", "新增机具"};


    @BindView(R.id.rv_budget)
    RecyclerView mRvBudget;

    BudgetAdapter mAdapter;
    String mWarehouseId;

    @Override
    protected void initView() {

        mAdapter = new BudgetAdapter();
        mAdapter.bindToRecyclerView(mRvBudget);
        mRvBudget.setLayoutManager(new LinearLayoutManager(getActivity()));



        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the budget at the tapped position to the history screen.
                BudgetHistoryActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });

        View empty = View.inflate(getActivity(), R.layout.empty_view_budget, null);
        TextView add = (TextView) empty.findViewById(R.id.tv_add);
        // Users whose role lacks edit permission keep the empty view but lose its add link.
        if(!AuthUtil.isMaterialBudgetEditEnable(getCenter().getUserRole())){
            add.setVisibility(View.GONE);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateTypeDialog();
            }
        });
        // The adapter shows this view whenever the list it holds is empty, for example after
        // setData with an empty list.
        mAdapter.setEmptyView(empty);
    }


    public void setData(List<MaterialBudget> list) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(list);
    }

    private void showCreateTypeDialog() {
        new AlertDialog.Builder(getActivity()).setItems(CREATE_TYPE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mWarehouseId is null until setWarehouseId has been called, and it is passed on
                // as it is.
                CreateBudgetActivity.launchMe(getActivity(), which == 0 ? MaterialType.MATERIEL : MaterialType.TOOL, mWarehouseId);
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_budget;
    }

    public void setWarehouseId(String id) {
        mWarehouseId = id;
    }

    public static BudgetFragment newInstance() {
        return new BudgetFragment();
    }
}

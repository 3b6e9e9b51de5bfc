/*
 * Shows purchase categories in a RecyclerView as expandable groups, each holding that category's
 * MaterialPerchase entries as children. initView creates the adapter, binds it to the list and
 * registers an empty-state layout. setData flattens the incoming categories into the adapter's
 * item list and replaces its contents. setData relies on initView having already run, because it
 * uses the adapter created there. The warehouse id is stored through its setter alone.
 */
package com.pelretor.lwb.modules.material_purchase.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchaseCategory;
import com.pelretor.lwb.modules.material_purchase.adapter.PurchaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseFragment {


    @BindView(R.id.rv_purchase)
    RecyclerView mRvPurchase;

    PurchaseAdapter mAdapter;
    String mWarehouseId;

    @Override
    protected void initView() {
        // 设置Adapter
        mAdapter = new PurchaseAdapter();
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // must come before it.
        mAdapter.bindToRecyclerView(mRvPurchase);
        mRvPurchase.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setEmptyView(R.layout.empty_view_purchase);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    public static PurchaseFragment newInstance() {

        return new PurchaseFragment();
    }

    /**
     * Requires initView to have run, or mAdapter is still null. Only the categories go into the
     * top-level list, and their purchases are attached as sub-items for expansion. For example,
     * two categories with 3 and 0 purchases give a list of 2 entries.
     */
    public void setData(List<MaterialPerchaseCategory> list) {
        List<MultiItemEntity> items = new ArrayList<>();
        for (MaterialPerchaseCategory category : list) {
            for (MaterialPerchase materialPerchase : category.getMaterialPerchaseList()) {
                category.addSubItem(materialPerchase);
            }
            items.add(category);
        }
        mAdapter.setNewData(items);
    }

    public void setWarehouseId(String warehouseId) {
        mWarehouseId = warehouseId;
    }
}

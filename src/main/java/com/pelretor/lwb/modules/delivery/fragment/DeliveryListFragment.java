/*
 * Shows supplier delivery records in a vertical RecyclerView list. initView builds the adapter
 * once the layout is bound, a parent hands rows in through setListData, and a click on a row's
 * child view opens the detail screen for the item at that position.
 */
package com.pelretor.lwb.modules.delivery.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.delivery.activity.DeliveryDetailActivity;
import com.pelretor.lwb.modules.delivery.adapter.DeliveryListAdapter;

import java.util.List;

/**
 * description：供应商送货单列表
 */
public class DeliveryListFragment extends BaseFragment {
	@BindView(R.id.rv_delivery_list)
	RecyclerView mRvDeliveryList;

	DeliveryListAdapter mAdapter;

	@Override protected int getLayoutId() {
		return R.layout.fragment_delivery_list;
	}

	@Override protected void initView() {
		mRvDeliveryList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new DeliveryListAdapter();
		mRvDeliveryList.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				SupplierDelivery item = mAdapter.getData().get(position);
				DeliveryDetailActivity.launchMe(getActivity(), item);
			}
		});

	}

	/**
	 * Replaces the adapter's rows with the given list. It requires initView to have run first,
	 * since mAdapter is only assigned there.
	 */
	public void setListData(List<SupplierDelivery> list) {
		mAdapter.setNewData(list);
	}

	public static DeliveryListFragment newInstance() {
		return new DeliveryListFragment();
	}
}

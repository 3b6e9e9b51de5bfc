/*
 * Shows a list of supplier deliveries and lets the user delete one or open its details. The list
 * arrives through setListData, which may be called before the view exists; the list is then held
 * and handed to the adapter when initView runs. Deleting asks for confirmation, posts a delete
 * request, and on success posts DeleteDeliveryEvent instead of changing the list itself, leaving
 * the refresh to whoever receives that event.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.supplier.activity.DeliveryDetailActivity;
import com.pelretor.lwb.modules.supplier.adapter.SupplierListAdapter;
import com.pelretor.lwb.modules.supplier.event.DeleteDeliveryEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeliveryFragment extends BaseFragment {

    @BindView(R.id.rv_delivery_list)
    RecyclerView mRvDeliveryList;

    SupplierListAdapter mAdapter;
    /**
     * Holds a list received before initView created the adapter; cleared once handed over so it is
     * applied only one time.
     */
    private List<SupplierDelivery> mPendingList;

    @Override
    protected void initView() {

        mRvDeliveryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SupplierListAdapter();
        mRvDeliveryList.setAdapter(mAdapter);
        // Applies data that arrived early, covering the case where setListData ran before this
        // view was built.
        if (mPendingList != null) {
            mAdapter.setNewData(mPendingList);
            mPendingList = null;
        }

        // The row adapter registers only the delete and detail buttons, so every click other than
        // delete opens the detail screen.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // The delivery is read from the adapter's current data at click time, so the
                // position must still be valid for that list.
                SupplierDelivery delivery = mAdapter.getData().get(position);

                if(view.getId() == R.id.btn_delete){
                    showDeleteDialog(delivery.getId());
                }else {
                    DeliveryDetailActivity.launchMe(getActivity(), delivery);
                }

            }
        });
    }

    /**
     * The request is sent only from the positive button; cancelling just closes the dialog.
     */
    private void showDeleteDialog(final String id){
        new AlertDialog.Builder(getContext()).setMessage("是否确认删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(id);
                    }
                }).show();
    }

    private void delete(String id) {

        // Token and delivery id both travel in the query string; the request has no body.
        String url = "https://www.supplier-api.example/lwbaoproSvc/gwn/s/supplierDelivery/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);

        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>() {

            @Override
            public void onResponse(HttpResult response) {

                // Only code 1 counts as success; any other code leaves the list as it is and posts
                // nothing, so the user sees no change.
                if (response.getCode() == 1) {
                    // The shown row is not removed here; listeners of this event are expected to
                    // reload the list.
                    EventBus.getDefault().post(new DeleteDeliveryEvent());
                }

            }
        });

    }

    public void setListData(List<SupplierDelivery> list) {

        // A page the pager builds after setList gets its list before its view exists.
        if (mAdapter == null) {
            mPendingList = list;
            return;
        }
        // Once the adapter exists, the new list replaces the shown data at once.
        mAdapter.setNewData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery_list;
    }

    /**
     * Takes no arguments; data must be supplied afterwards through setListData.
     */
    public static DeliveryFragment newInstance() {
        return new DeliveryFragment();
    }
}

/*
 * Shows one page of material orders and handles delete, detail and delivery actions for each row.
 * Data arrives through setListData, which OrderPagerAdapter may call before the view exists; the
 * list is then kept and handed to the adapter in initView. Deletion is confirmed in a dialog, sent
 * to the server, and on success announced with DeleteOrderEvent so the search screen reloads every
 * page rather than this fragment editing its own list.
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
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.modules.supplier.activity.DeliveryActivity;
import com.pelretor.lwb.modules.supplier.activity.OrderDetailActivity;
import com.pelretor.lwb.modules.supplier.adapter.OrderListAdapter;
import com.pelretor.lwb.modules.supplier.event.DeleteOrderEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.rv_order_list)
    RecyclerView mRvOrderList;

    OrderListAdapter mAdapter;
    /**
     * Parks a list received before the adapter exists; nulled after use so it is applied only
     * once.
     */
    private List<MaterialOrder> mPendingList;

    @Override
    protected void  initView() {

        mRvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderListAdapter();
        mRvOrderList.setAdapter(mAdapter);
        // Covers the pager handing over data before this page's view was created.
        if (mPendingList != null) {
            mAdapter.setNewData(mPendingList);
            mPendingList = null;
        }

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Each case reads the order at the clicked position from the adapter's current
                // data; any other child id is ignored.
                switch (view.getId()){
                    case R.id.btn_delete:
                        showDeleteDialog(mAdapter.getItem(position).getId());
                        break;
                    case  R.id.btn_detail:
                        OrderDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
                        break;
                    case R.id.btn_delivery:
                        DeliveryActivity.launchMe(getActivity(), mAdapter.getItem(position));
                        break;
                }

            }
        });
    }

    /**
     * The delete request starts only from the positive button; cancelling just closes the dialog.
     */
    private void showDeleteDialog(final String id){
        new AlertDialog.Builder(getContext()).setMessage("是否确认删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(id);
                    }
                })
                .setNegativeButton("取消", null).show();
    }


    private void delete(String id) {

        // Token and order id are sent as query parameters of a POST with no body.
        String url = "https://www.supplier-api.example/lwbaoproSvc/gwn/s/materialOrder/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>() {

            @Override
            public void onResponse(HttpResult response) {


                // Only code 1 triggers the event; on any other code the page stays unchanged and
                // nothing is shown.
                if (response.getCode() == 1) {
                    // The row is not removed here; OrderSearchByCodeFragment receives this event
                    // and re-runs its search, which refreshes all pages.
                    EventBus.getDefault().post(new DeleteOrderEvent());
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    public void setListData(List<MaterialOrder> list) {
        // A page the pager builds after setList gets its list before its view exists.
        if (mAdapter == null) {
            mPendingList = list;
            return;
        }
        // With the view ready, the new list replaces the shown rows immediately.
        mAdapter.setNewData(list);
    }

    /**
     * Starts with no data; the pager supplies the list through setListData.
     */
    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }
}

/*
 * Shows the finished waste transactions of one warehouse, optionally narrowed to one material
 * name, and lets the user open any of them for viewing. initView registers with EventBus, reads
 * the name extra and sets up the list, then initData posts a search whose result fills the
 * adapter. A TransactionEvent or a successful cancel removes the row at its position and shows a
 * toast. The EventBus registration made in initView is released in doInDestroy, so the two must
 * stay paired.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.materiel.adapter.DeleteListAdapter;
import com.pelretor.lwb.modules.materiel.event.TransactionEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

/**
 * 废料清单
 *
 * @see DeleteListAdapter
 */
public class DeleteListActivity extends BaseActivity {

  @BindView(R.id.rv_delete_list) RecyclerView mRvDeleteList;

  private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
  private static final String INTENT_NAME = "name";

  DeleteListAdapter mAdapter;
  /**
   * Null when the screen is opened through the two-argument launchMe; initData uses it to decide
   * whether to add a name filter.
   */
  String mItemName;

  @Override protected void initView() {
    EventBus.getDefault().register(this);
    mItemName = getIntent().getStringExtra(INTENT_NAME);

    //set recycler view
    mAdapter = new DeleteListAdapter();
    mAdapter.bindToRecyclerView(mRvDeleteList);
    mRvDeleteList.setLayoutManager(new LinearLayoutManager(this));
    mAdapter.setEmptyView(R.layout.empty_view);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped transaction in watch mode and passes its row position along with the
        // item.
        TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_WATCH);
      }
    });
  }

  /**
   * 撤销事务
   */
  private void cancel(String id, final int position) {
    // Cancels one transaction by id. Only a response code of 1 removes the row at position; any
    // other code leaves the list unchanged.
    String url = "https://api.example/lwbaoproSvc/gwn/s/materialTransaction/cancel"
        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
    OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog()) {
      @Override
      public void onResponse(HttpResult response) {
        if (response.getCode() == 1) {
          revokeSuccess(position);
        }
      }
    });
  }

  @Override protected void initData() {
    // Both branches post the same search for FINISH waste transactions in this project and
    // warehouse. The only difference is the extra materialName field, which is added when a name
    // was supplied.
    if (TextUtils.isEmpty(mItemName)) {
      OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialTransaction/search"
              + String.format("?token=%s&sort=transactionTime-",
          getCenter().getUserTokenFromSharePre()),
          String.format(
              "{\"projectId\":\"%s\",\"ownerWarehouseId\":\"%s\",\"type\":\"WASTE\",\"status\":\"FINISH\"}",
              getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID)),
          new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override public void onResponse(HttpResult response) {
              if (response.getCode() == 1) {
                // Only code 1 replaces the list. On any other code the adapter keeps its current
                // data, which on first load is the empty view.
                mAdapter.setNewData(response.getMaterialTransactionList());
              }
            }
          }
      );
    } else {
      OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialTransaction/search"
              + String.format("?token=%s&sort=transactionTime-",
          getCenter().getUserTokenFromSharePre()),
          String.format(
              "{\"projectId\":\"%s\",\"ownerWarehouseId\":\"%s\",\"type\":\"WASTE\",\"status\":\"FINISH\",\"materialName\":\"%s\"}",
              getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID),
              GsonUtil.escape(mItemName)),
          new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override public void onResponse(HttpResult response) {
              if (response.getCode() == 1) {
                mAdapter.setNewData(response.getMaterialTransactionList());
              }
            }
          }
      );
    }
  }

  @Override protected void doInDestroy() {
    super.doInDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus calls this for each TransactionEvent while the activity is registered. The event's
   * position is passed straight to remove, so it must still index a row.
   */
  public void onEvent(TransactionEvent event) {
    revokeSuccess(event.getPosition());
  }

  private void revokeSuccess(int position) {
    // Removing by position shifts later rows up, so a position held for a later row refers to a
    // different item after this call.
    mAdapter.remove(position);
    T.showShort("撤销成功");
  }

  @Override public Integer getNameResId() {
    return R.string.title_delete_list;
  }

  @Override public Integer getLayoutResId() {
    return R.layout.activity_delete_list;
  }

  public static void launchMe(Activity activity, String warehouseId) {
    Intent intent = new Intent(activity, DeleteListActivity.class);
    intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
    activity.startActivity(intent);
  }

  /**
   * Stores itemName as well as the warehouse id, which makes initData add the materialName filter
   * when the name is not empty.
   */
  public static void launchMe(Activity activity, String warehouseId, String itemName) {
    Intent intent = new Intent(activity, DeleteListActivity.class);
    intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
    intent.putExtra(INTENT_NAME, itemName);
    activity.startActivity(intent);
  }

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo();
  }
}

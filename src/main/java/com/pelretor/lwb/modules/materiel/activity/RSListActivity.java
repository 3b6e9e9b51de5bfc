/*
 * Shows the material transactions between one warehouse and one counterparty over a date range,
 * and lets the user filter them, revoke them or open their details. It starts from the
 * WarehouseSubItem passed in the launch intent, fetches transactions for the default last seven
 * days, and narrows them by direction before they reach the list. The filter screen sends back a
 * new range and direction through forResultOk, which refetches. The list, the item and the count
 * text are also updated by EventBus events, which this screen subscribes to from initView until
 * doInDestroy.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.TransactionStatus;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.adapter.DetailAdapter;
import com.pelretor.lwb.modules.materiel.event.TransactionEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.Arith;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class RSListActivity extends BaseActivity {
    /**
     * Intent and result-extra keys; setResult writes the RESULT_* keys and forResultOk reads them
     * back.
     */
    private static final String INTENT_WAREHOUSE_SUB_ITEM = "sub_item";
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";

    /**
     * Direction values kept in mType; filterListByType treats 0 as all, 2 as sent and any other
     * value as received.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_SEND = 2;
    private static final int TYPE_RECEIVE = 3;


    private static final String DATE_FORMAT = "yyyy-MM-dd";
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    DetailAdapter mAdapter;
    WarehouseSubItem mSubItem;

    /**
     * Query window in epoch milliseconds, sent as beginTime and endTime.
     */
    long mStart;
    long mEnd;
    int mType;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout parent) {
                // The title reads the sub item from the intent again, because this can run before
                // initView sets mSubItem.
                WarehouseSubItem subItem = (WarehouseSubItem) getIntent().getSerializableExtra
                        (INTENT_WAREHOUSE_SUB_ITEM);
                TextView title = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null);
                title.setText(subItem.getFromUserName());
                title.setTextColor(getResources().getColor(R.color.white));
                return title;
            }

            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView filter = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                filter.setText("筛选");
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the filter screen with the current range and direction so it can
                        // show them as the starting values.
                        FilterActivity.launchMe(getActivity(), mStart, mEnd, mType, true);
                    }
                });
                return filter;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The default window is the last seven days; 7*24*60*60*1000 = 604,800,000 ms, which still
        // fits in an int, so the multiplication does not overflow.
        mEnd = System.currentTimeMillis();
        mStart = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        mSubItem = (WarehouseSubItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_SUB_ITEM);
        mAdapter = new DetailAdapter(mSubItem.getWarehouseId());
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);
        // The label depends on the sign of the amount: zero or negative shows 发出 and positive
        // shows 收到, followed by the formatted amount.
        mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0 ? "发出" : "收到", mSubItem
                .getFormatAmount()));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The revoke button asks for confirmation first; any other child view opens the
                // details with type 2 and no status check.
                if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position,
                            TYPE_SEND, mSubItem.getWarehouseId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialTransaction transaction = mAdapter.getItem(position);
                // The detail type comes from the row: a NEW transaction owned by this warehouse
                // gives 1, a NEW one owned elsewhere gives 2, and any other status gives 0.
                int type;
                if (TransactionStatus.NEW.equals(transaction.getStatus())) {
                    if (mSubItem.getWarehouseId().equals(transaction.getOwnerWarehouseId())) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                } else {
                    type = 0;
                }
                TransactionDetailActivity.launchMe(getActivity(), transaction, position, type, mSubItem
                        .getWarehouseId());
            }
        });
    }

    /**
     * The id and position are captured when the dialog is shown, and revoke later uses that same
     * position.
     */
    private void showRevokeDialog(final String id, final int position) {
        new AlertDialog.Builder(this).setMessage("是否撤销本条记录?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                revoke(id, position);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Posts the cancel request with the user token and transaction id; only a response code of 1
     * removes the row, and other codes leave the list as it is.
     */
    private void revoke(String id, final int position) {
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/materialTransaction/cancel" +
                        String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id),
                new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showShort("撤销成功");
                            mAdapter.remove(position);
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_rs_list;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method because of its onEvent name. Type 1 removes a revoked row. Type 2
     * marks a row finished and applies its receiver note and pictures.
     */
    public void onEvent(TransactionEvent event) {
        if (event.getType() == 1) {
            //撤销成功的通知刷新数据的事件
            T.showShort("撤销成功");
            mAdapter.remove(event.getPosition());
        } else if (event.getType() == 2) {
            MaterialTransaction transaction = mAdapter.getItem(event.getPosition());
            transaction.setStatus(TransactionStatus.FINISH);
            // Adds the transaction amount to the running total, using Arith instead of a plain
            // sum. For example, a total of -5 plus a finished amount of 5 gives 0, which still
            // shows the 发出 label.
            mSubItem.setAmount(Arith.add(mSubItem.getAmount(), transaction.getAmount()));
            mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0 ? "发出" : "收到", mSubItem
                    .getFormatAmount()));
            transaction.setReceiverNote(event.getNote());
            transaction.setPicList(event.getPicList());
            // Refreshes only the changed row, so the rest of the list keeps its state.
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/materialTransaction/searchByMaterial" +
                        String.format("?token=%s&warehouseId=%s&toWarehouseId" +
                                "=%s&beginTime=%d&endTime=%d", getCenter().getUserTokenFromSharePre(),
                                mSubItem.getWarehouseId(), mSubItem
                                .getFromWarehouseId(), mStart, mEnd),
                String.format("{\"materialName\":%s}", JSONObject.quote(mSubItem.getMaterialName())), new BaseResultCallback<HttpResult>(getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The server returns both directions, and the current mType picks
                            // which ones are shown.
                            mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                        }
                    }
                });
    }

    // Sent: this warehouse is the owner; received: this warehouse is the target
    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        // For TYPE_ALL the server's list is returned as is; the other branches build a new list.
        List<MaterialTransaction> transactions = null;
        if (mType == TYPE_ALL) {
            transactions = list;
        } else if (mType == TYPE_SEND) {
            transactions = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (mSubItem.getWarehouseId().equals(transaction.getOwnerWarehouseId())) {
                    transactions.add(transaction);
                }
            }
        } else {
            transactions = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (mSubItem.getWarehouseId().equals(transaction.getToWarehouseId())) {
                    transactions.add(transaction);
                }
            }
        }

        return transactions;
    }


    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Without a result intent, the current filter and data stay as they are. Any missing extra
        // falls back to 0, which means all directions and an epoch-zero time.
        if (data != null) {
            mType = data.getIntExtra(RESULT_TYPE, 0);
            mStart = data.getLongExtra(RESULT_START, 0);
            mEnd = data.getLongExtra(RESULT_END, 0);
            initData();
        }
    }

    /**
     * Builds the result intent with the same keys forResultOk reads, marks it RESULT_OK and
     * finishes the given activity.
     */
    public static void setResult(Activity activity, long start, long end, int type) {
        Intent data = new Intent();
        data.putExtra(RESULT_START, start);
        data.putExtra(RESULT_END, end);
        data.putExtra(RESULT_TYPE, type);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void launchMe(Activity activity, WarehouseSubItem subItem) {
        Intent intent = new Intent(activity, RSListActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_SUB_ITEM, subItem);
        activity.startActivity(intent);
    }
}

/*
 * Shows one warehouse's transactions for a time range and lets the user narrow them, revoke a
 * pending send, or open a transaction's detail screen. initView registers with EventBus, sets a
 * seven-day default range and wires DetailAdapter's row and child clicks. initData queries the
 * server by warehouse and material type, or by material name when one was passed in, and
 * filterListByType trims the reply before it goes into the adapter. The filter button opens
 * FilterActivity, whose chosen range and type come back through forResultOk and start a new query.
 * TransactionEvent posts and the revoke call update single rows by adapter position.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.TransactionStatus;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.modules.materiel.adapter.DetailAdapter;
import com.pelretor.lwb.modules.materiel.event.TransactionEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class WarehouseDetailActivity extends BaseActivity {

    /**
     * Intent and result extra keys. The RESULT_* keys are written by setResult and read back in
     * forResultOk, so both sides must use these same constants.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_MATERIAL_NAME = "material_name";

    /**
     * Values of mType matched in filterListByType; any value other than 0, 1 or 2 falls into the
     * receive branch.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_BUY = 1;
    private static final int TYPE_SEND = 2;
    private static final int TYPE_RECEIVE = 3;

    /**
     * mStart and mEnd are epoch milliseconds sent as beginTime and endTime; mType stays 0
     * (TYPE_ALL) until a filter result arrives.
     */
    String mWarehouseId;
    long mStart;
    long mEnd;
    int mType;
    DetailAdapter mAdapter;
    @BindView(R.id.rv_detail) RecyclerView mRvDetail;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                // Filter button: hands the current range and type to FilterActivity so it can show
                // them; the answer comes back through forResultOk.
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilterActivity.launchMe(getActivity(), mStart, mEnd, mType, false);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Balances the register call in initView so the destroyed screen stops receiving
        // TransactionEvent posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and TransactionEvent parameter. The event
     * position indexes the adapter's current list, so it must be the position that was passed to
     * TransactionDetailActivity.launchMe. Type 1 drops the row; type 2 copies the receiver's note
     * and pictures into the row, marks it FINISH and redraws only that row, so DetailAdapter then
     * renders it as signed.
     */
    public void onEvent(TransactionEvent event) {
        if (event.getType() == 1) {
            T.showShort("撤销成功");
            mAdapter.remove(event.getPosition());
        } else if (event.getType() == 2) {
            MaterialTransaction transaction = mAdapter.getItem(event.getPosition());
            transaction.setReceiverNote(event.getNote());
            transaction.setPicList(event.getPicList());
            transaction.setStatus(TransactionStatus.FINISH);
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mEnd = System.currentTimeMillis();
        // default range: the past seven days
        mStart = System.currentTimeMillis() - 604800000L;
        mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
        // The adapter needs the warehouse id to decide per row whether this warehouse sent or
        // received a transfer.
        mAdapter = new DetailAdapter(mWarehouseId);
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        // DetailAdapter registers child clicks only on tv_revoke and tv_ensure, so the else branch
        // handles tv_ensure and opens the detail screen in mode 2.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position,
                            2, mWarehouseId);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialTransaction item = mAdapter.getItem(position);
                MaterialTransaction transaction = mAdapter.getItem(position);
                // Mode passed to the detail screen: 1 for a NEW SEND owned by this warehouse, 2
                // for a NEW SEND owned by another warehouse, 0 for orders and finished sends. For
                // example, a NEW SEND whose owner warehouse is this one opens in mode 1.
                int type = 0;
                if (TransactionType.SEND.equals(transaction.getType())) {
                    if (TransactionStatus.NEW.equals(item.getStatus())) {
                        if (mWarehouseId.equals(item.getOwnerWarehouseId())) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                    }
                }
                TransactionDetailActivity.launchMe(getActivity(), item, position,type,
                        mWarehouseId);
            }
        });
        // Shown whenever the list is empty, including after a filter removes every row.
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A null data intent leaves the current range and type untouched and skips the reload.
        // Missing extras fall back to 0, which means TYPE_ALL and epoch zero.
        if (data != null) {
            mType = data.getIntExtra(RESULT_TYPE, 0);
            mStart = data.getLongExtra(RESULT_START, 0);
            mEnd = data.getLongExtra(RESULT_END, 0);
            initData();
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls revoke; the negative button just
     * closes the dialog.
     */
    private void showRevokeDialog(final String id, final int position) {
        new AlertDialog.Builder(this).setMessage("是否撤销本条记录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(id, position);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Cancels the transaction on the server, with the user token and the transaction id as query
     * parameters. Only a reply code of 1 removes the row at position; any other code leaves the
     * list as it is.
     */
    private void revoke(String id, final int position) {
        String url = "https://api.warehouse.example/proSvc/gwn/s/materialTransaction/cancel";
        String params = String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        url += params;

        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("撤销成功");
                    mAdapter.remove(position);
                }
            }
        });
    }

    /**
     * Suppresses the lint warning for String.format with %d and no explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void initData() {
        String materialName = getIntent().getStringExtra(INTENT_MATERIAL_NAME);
        // An empty or missing material name selects the per-warehouse search; otherwise the
        // per-material search runs.
        if (TextUtils.isEmpty(materialName)) {
            String url = "https://api.warehouse.example/proSvc/gwn/s/materialTransaction/searchByWarehouse";
            // Asks only for SEND and ORDER transactions of the material type given to launchMe.
            // That extra must be set on this path, because toString is called on it.
            String params = String
                    .format("?token=%s&warehouseId=%s&beginTime=%d&endTime=%d&materialTransactionType=SEND,ORDER&materialType=%s",
                            getCenter().getUserTokenFromSharePre(), mWarehouseId, mStart, mEnd, getIntent()
                                    .getSerializableExtra(INTENT_TYPE).toString());
            url += params;

            OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog()) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        // Replaces the whole list with the filtered reply. A reply code other than
                        // 1 keeps the previous rows.
                        mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                    }
                }
            });
        } else {
            String url = "https://api.warehouse.example/proSvc/gwn/s/materialTransaction/searchByMaterial";
            String params = String.format("?token=%s&warehouseId=%s&beginTime=%d&endTime=%d",
                    getCenter().getUserTokenFromSharePre(), mWarehouseId, mStart, mEnd);
            url += params;

            // JSONObject.quote escapes the name and wraps it in quotes, so the name a"b becomes
            // the body {"materialName":"a\"b"}.
            String json = String.format("{\"materialName\":%s}", JSONObject.quote(materialName));

            OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(getProgressDialog()) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                    }
                }
            });
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_warehouse_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_detail;
    }

    public static void launchMe(Activity context, String warehouseId, String materialName, MaterialType type) {
        Intent intent = new Intent(context, WarehouseDetailActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_MATERIAL_NAME, materialName);
        context.startActivity(intent);
    }

    /**
     * Stores the chosen range and type under the result keys that forResultOk reads, returns
     * RESULT_OK and closes the given activity.
     */
    public static void setResult(Activity context, long start, long end, int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_START, start);
        intent.putExtra(RESULT_END, end);
        intent.putExtra(RESULT_TYPE, type);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Narrows the server list on the client by mType. TYPE_ALL returns the same list object
     * without copying it; the other types build a new list. For a reply of [ORDER, SEND owned by
     * this warehouse, SEND to this warehouse], TYPE_BUY keeps the first, TYPE_SEND the second and
     * TYPE_RECEIVE the third.
     */
    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        List<MaterialTransaction> newList;
        if (mType == TYPE_ALL) {
            newList = list;
        } else if (mType == TYPE_BUY) {
            newList = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (TransactionType.ORDER.equals(transaction.getType())) {
                    newList.add(transaction);
                }
            }
        } else if (mType == TYPE_SEND) {
            newList = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (TransactionType.SEND.equals(transaction.getType()) && mWarehouseId.equals(transaction.getOwnerWarehouseId())) {
                    newList.add(transaction);
                }
            }
        } else {
            // Covers TYPE_RECEIVE and any other mType value: keeps sends whose destination is this
            // warehouse.
            newList = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (TransactionType.SEND.equals(transaction.getType()) && mWarehouseId.equals(transaction.getToWarehouseId())) {
                    newList.add(transaction);
                }
            }
        }
        return newList;
    }

}

/*
 * Shows the material transactions passed in by the caller, opens a detail screen for a tapped
 * item, and lets the user narrow the list to tools or materials from a popup opened by the title
 * bar's right button. The full list stays in mAllList, while mFilterList holds what the adapter
 * shows, and each filter choice rebuilds mFilterList from mAllList. The screen registers with
 * EventBus in initView and unregisters in doInDestroy; while registered, onEvent drops the last
 * tapped transaction from both lists.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.modules.materiel.adapter.MsgAdapter;
import com.pelretor.lwb.modules.materiel.event.TransactionEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {

    private static final String INTENT_ID = "id";
    private static final String INTENT_MATERIAL_TRANSACTION = "material_transaction";

    @BindView(R.id.rv_msg)
    RecyclerView mRvMsg;
    MsgAdapter mAdapter;
    /**
     * Full list from the intent; only onEvent removes from it, so switching filters never brings
     * back a confirmed item.
     */
    List<MaterialTransaction> mAllList;
    /**
     * List handed to the adapter; the filter handlers refill it in place and then only notify the
     * adapter instead of passing a new list.
     */
    List<MaterialTransaction> mFilterList;
    /**
     * Item most recently opened; it stays set until onEvent removes it and resets it to null.
     */
    MaterialTransaction mSelected;
    PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // Requires the extra written by launchMe; with the extra absent, addAll below would be
        // given null and throw.
        mAllList = (List<MaterialTransaction>) getIntent().getSerializableExtra
                (INTENT_MATERIAL_TRANSACTION);
        mFilterList = new ArrayList<>();
        // A separate list, so clearing it for a filter never empties mAllList.
        mFilterList.addAll(mAllList);

        mAdapter = new MsgAdapter();
        mAdapter.bindToRecyclerView(mRvMsg);
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Click and child click open the same detail screen with the position in the
                // currently shown list. onEvent later uses the item kept here.
                mSelected = mAdapter.getItem(position);
                TransactionDetailActivity.launchMe(getActivity(), mAdapter
                        .getItem(position), position, 2, MsgActivity.this.getIntent()
                        .getStringExtra(INTENT_ID));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelected = mAdapter.getItem(position);
                TransactionDetailActivity.launchMe(getActivity(), mAdapter
                        .getItem(position), position, 2, MsgActivity.this.getIntent()
                        .getStringExtra(INTENT_ID));
            }
        });

        mAdapter.setNewData(mFilterList);
        // Built once and reused each time the filter button is pressed.
        createPopupWindow();
    }

    private void createPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.popup_window_msg, null);
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(v);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Together with outside touch, a background drawable lets a tap outside the popup dismiss
        // it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvAll = (TextView) v.findViewById(R.id.tv_all);
        TextView tvTool = (TextView) v.findViewById(R.id.tv_tool);
        TextView tvMaterial = (TextView) v.findViewById(R.id.tv_material);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                mFilterList.addAll(mAllList);
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        tvTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                // For items typed TOOL, MATERIEL and null, this filter shows one and the material
                // filter shows one; calling equals on the constant copes with a null type, so
                // untyped items appear only under the all filter.
                for (MaterialTransaction mt : mAllList) {
                    if (MaterialType.TOOL.equals(mt.getMaterialType())) {
                        mFilterList.add(mt);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        tvMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndClear();
                for (MaterialTransaction mt : mAllList) {
                    if (MaterialType.MATERIEL.equals(mt.getMaterialType())) {
                        mFilterList.add(mt);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Leaves the shown list empty so the chosen filter fills it from scratch.
     */
    private void checkAndClear() {
        if (mFilterList.size() > 0) {
            mFilterList.clear();
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by its public onEvent name. It removes the confirmed transaction from
     * the full list and from the shown list.
     */
    public void onEvent(TransactionEvent transactionEvent) {
        T.showShort("确认成功");
        // If nothing was tapped, mSelected is null and neither list changes unless it holds a null
        // entry.
        mAllList.remove(mSelected);
        int index = mFilterList.indexOf(mSelected);
        // The confirmed item may be hidden by the current filter; then it leaves only mAllList,
        // and the guard avoids removing at index -1.
        if (index >= 0) {
            mAdapter.remove(index);
        }
        mSelected = null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_msg;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_msg_material;
    }

    public static void launchMe(Activity activity, List<MaterialTransaction> list,String id) {
        Intent starter = new Intent(activity, MsgActivity.class);
        // The cast requires an ArrayList; the list comes back in initView as a Serializable extra.
        starter.putExtra(INTENT_MATERIAL_TRANSACTION, (ArrayList)list);
        starter.putExtra(INTENT_ID,id);
        activity.startActivity(starter);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(final FrameLayout layout) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout
                        .textview_right_top, null);
                tv.setText("筛选");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same popup opens below the title bar each time.
                        mPopupWindow.showAsDropDown(layout);
                    }
                });
                return tv;
            }
        };
    }
}

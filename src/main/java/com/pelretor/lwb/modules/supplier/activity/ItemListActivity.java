/*
 * Shows the items of a MaterialOrder passed in through the launch intent as a vertical list, and
 * lets the user pick one. launchMe stores the order under INTENT_ORDER, and initView reads it back
 * and fills ItemListAdapter. On a tap, initView's listener posts a SelectItemEvent carrying the
 * tapped item on the default EventBus and then closes the screen, so whoever wants the choice must
 * be registered on that bus.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.modules.supplier.adapter.ItemListAdapter;
import com.pelretor.lwb.modules.supplier.event.SelectItemEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class ItemListActivity extends BaseActivity {

    /**
     * Extra key shared by launchMe and initView; both must use the same string or the order
     * arrives as null.
     */
    private static final String INTENT_ORDER = "order";

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    ItemListAdapter mAdapter;

    @Override

    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        MaterialOrder order = (MaterialOrder) getIntent().getSerializableExtra(INTENT_ORDER);
        mAdapter = new ItemListAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);

        // Without an order the list stays empty and no click listener is set, so the screen offers
        // nothing to select.
        if (order != null) {
            mAdapter.setNewData(order.getItemList());
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The event is posted before finish, so a subscriber receives the item while
                    // this screen closes. Position indexes the adapter's data, which is the
                    // order's item list set above.
                    EventBus.getDefault().post(new SelectItemEvent(mAdapter.getItem(position)));
                    finish();
                }
            });
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_order_select;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_item_list;
    }

    public static void launchMe(Activity activity, MaterialOrder order) {
        Intent intent = new Intent(activity, ItemListActivity.class);
        intent.putExtra(INTENT_ORDER, order);
        activity.startActivity(intent);
    }

}

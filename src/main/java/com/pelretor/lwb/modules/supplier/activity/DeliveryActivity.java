/*
 * Shows the deliveries of one material order in tabbed pages. launchMe puts the order into the
 * intent as a Serializable extra. initEventAndData reads it, sets up the pager and tabs, then
 * calls getData, which posts a search for that order's deliveries and hands the resulting list to
 * DeliveryPageAdapter. CreateDeliveryEvent and DeleteDeliveryEvent both run getData again, so the
 * pages reload after a delivery is created or deleted. The EventBus registration lasts until
 * onDestroy.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.modules.supplier.adapter.DeliveryPageAdapter;
import com.pelretor.lwb.modules.supplier.event.CreateDeliveryEvent;
import com.pelretor.lwb.modules.supplier.event.DeleteDeliveryEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class DeliveryActivity extends SimpleActivity {

    /**
     * The key written by launchMe and read back in initEventAndData; both must use the same
     * string.
     */
    private static final String INTENT_ORDER = "order";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    DeliveryPageAdapter mAdapter;

    MaterialOrder mOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);

        // Read before getData runs, because the search body needs the order id and menu passes the
        // same order on.
        mOrder = (MaterialOrder) getIntent().getSerializableExtra(INTENT_ORDER);

        mAdapter = new DeliveryPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(4);

        getData();
    }

    private void getData() {
        // The token goes in the query string along with a sort parameter, and the filter goes in
        // the JSON body.
        String orderStatusPath = "https://api.materials.example/proSvc/gwn/s"
                + "/supplierDelivery/search"
                + String.format("?token=%s&sort=createTime-", getCenter()
                        .getUserTokenFromSharePre());

        // The body limits results to the current project, this order's id, the user's company and
        // delFlag 0.
        String json = String.format(
                "{\"projectId\":\"%s\",\"orderId\":\"%s\",\"delFlag\":0,\"orgId\":\"%s\"}",
                getCenter().getProjectId(),
                mOrder.getId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        OkHttpClientManager.postAsyn(orderStatusPath, json, new BaseResultCallback<HttpResult>(
                getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // Only code 1 replaces the pages' list; any other code leaves what is already
                    // shown.
                    mAdapter.setList(response.getSupplierDeliveryList());
                }
            }
        });
    }

    /**
     * Both events trigger a full refetch rather than a local update of the list.
     */
    public void onEvent(CreateDeliveryEvent event) {
        getData();
    }

    public void onEvent(DeleteDeliveryEvent event) {
        getData();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_menu)
    void menu() {
        // Opens delivery creation for this same order; a successful create reaches this screen as
        // a CreateDeliveryEvent.
        CreateDeliveryActivity.launchMe(getActivity(), mOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void launchMe(Activity activity, MaterialOrder order) {
        Intent intent = new Intent(activity, DeliveryActivity.class);
        intent.putExtra(INTENT_ORDER, order);
        activity.startActivity(intent);
    }
}

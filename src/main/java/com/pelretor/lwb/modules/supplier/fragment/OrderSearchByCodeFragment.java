/*
 * Searches material orders by order code and shows the results in three tabbed pages through
 * OrderPagerAdapter. Setup happens lazily: on first display the fragment registers on the event
 * bus, attaches the pager and runs the search once. Each search posts the project id and the
 * escaped search text, and a success hands the returned orders to the pager, which splits them
 * into its three pages. Create and delete order events re-run the same search, and the fragment
 * unregisters from the bus when destroyed.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.supplier.adapter.OrderPagerAdapter;
import com.pelretor.lwb.modules.supplier.event.CreateOrderEvent;
import com.pelretor.lwb.modules.supplier.event.DeleteOrderEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class OrderSearchByCodeFragment extends BaseFragment {


    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Created in onLazyInitView; getData uses it, so searches must not run before lazy setup.
     */
    OrderPagerAdapter mOrderPagerAdapter;

    @OnClick(R.id.btn_search)
    void search(){
        getData();
    }

    /**
     * Left empty because all setup waits for onLazyInitView.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Registration is needed for the onEvent handlers below; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        
        // The child fragment manager keeps the page fragments owned by this fragment instead of by
        // the activity.
        mOrderPagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mOrderPagerAdapter);
        // A limit of 2 keeps all three pages alive, so each built page keeps receiving setList
        // updates when the user swipes away.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        // Runs at once; with the search box still empty this only sets empty lists, without a
        // network request.
        getData();
    }

    @SuppressLint("DefaultLocale")
    private void getData() {

        // Empty input skips the request and clears every page, since setList(null) gives three
        // empty lists with counts of 0.
        if(TextUtils.isEmpty(mEtSearch.getText().toString())){
            mOrderPagerAdapter.setList(null);
            return;
        }

        String url = "https://www.supplier-api.example/lwbaoproSvc/gwn/s/materialOrder/search" + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre());

        // The search text is escaped before it is placed inside the JSON string value; the project
        // id is inserted as is.
        String body = String.format("{\"projectId\":\"%s\",\"orderCode\":\"?%s\",\"delFlag\":0}",
                getCenter().getProjectId(), escapeJson(mEtSearch.getText().toString()));

        // The callback is given the progress dialog, which it is handed for the duration of the
        // request.
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<HttpResult>(getProgressDialog()) {

            @Override
            public void onResponse(HttpResult response) {

                // Only code 1 updates the pages; any other code keeps the previous results on
                // screen.
                if (response.getCode() == 1) {

                    mOrderPagerAdapter.setList(response.getMaterialOrderList());

                }

            }
        });



    }

    // Keeps user input from breaking out of the JSON string value.
    private static String escapeJson(String text) {
        // Backslashes must be doubled before quotes are escaped: input a"b becomes a\"b, but
        // escaping quotes first would turn that added backslash into \\ and end the string early.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Re-runs the current search, so a newly created order appears if it matches the text in the
     * box.
     */
    public void onEvent(CreateOrderEvent event) {
        getData();
    }

    /**
     * Reloads after a deletion, which refreshes all three pages and their tab counts together.
     */
    public void onEvent(DeleteOrderEvent event) {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onLazyInitView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_search_by_code;
    }

    public static OrderSearchByCodeFragment newInstance() {
        return new OrderSearchByCodeFragment();
    }
}

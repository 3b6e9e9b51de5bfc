/*
 * Searches deliveries by a typed keyword and shows the results on tabbed pages through a delivery
 * page adapter. The search button, the first lazy display and the delivery create and delete
 * events on the EventBus all call getData. An empty keyword clears the pages without a request.
 * Otherwise the keyword is sent together with the project and the user's company id. EventBus
 * delivery starts on first display and stops in onDestroy.
 */
package com.pelretor.lwb.modules.supplier.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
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
import com.pelretor.lwb.modules.supplier.adapter.DeliveryPageAdapter;
import com.pelretor.lwb.modules.supplier.event.CreateDeliveryEvent;
import com.pelretor.lwb.modules.supplier.event.DeleteDeliveryEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class SendSearchByCodeFragment extends BaseFragment{

    DeliveryPageAdapter mAdapter;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_search_by_code;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registration happens on first display, so delivery events refresh this screen only after
        // it has been shown.
        EventBus.getDefault().register(this);

        mAdapter = new DeliveryPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps four pages on either side of the current one alive, so tab switches do not
        // recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        // If the box is empty at this point, this only clears the pages and does not call the
        // service.
        getData();

    }

    @OnClick(R.id.btn_search)
    void search(){
        getData();

    }


    @SuppressLint("DefaultLocale")
    private void getData() {
        // An empty keyword passes null to the adapter rather than searching for everything.
        if(TextUtils.isEmpty(mEtSearch.getText().toString())){
            mAdapter.setList(null);
        }else{
            // Uri.encode percent-escapes the keyword so spaces and reserved characters survive in
            // the query; for example "a b" becomes "a%20b". The body limits results to the current
            // project, delFlag 0 and the user's company.
            OkHttpClientManager.postAsyn(String.format("https://service.example/proSvc/gwn/s/supplierDelivery/search" + "?token=%s&keywords=%s&sort=createTime-",
                    getCenter().getUserTokenFromSharePre(),Uri.encode(mEtSearch.getText().toString())),
                    String.format("{\"projectId\":\"%s\",\"delFlag\":0,\"orgId\":\"%s\"}",
                            getCenter().getProjectId(),
                            getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                    new BaseResultCallback<HttpResult>(getProgressDialog()) {
                        @Override
                        public void onResponse(HttpResult response) {
                            // A code other than 1 leaves the previous list on screen.
                            if (response.getCode() == 1) {
                                mAdapter.setList(response.getSupplierDeliveryList());
                            }
                        }
                    });
        }

    }

    /**
     * EventBus calls these by method name and parameter type. Each one reruns the search with
     * whatever keyword is currently typed.
     */
    public void onEvent(CreateDeliveryEvent event) {
        getData();
    }

    public void onEvent(DeleteDeliveryEvent event) {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static SendSearchByCodeFragment newInstance() {
        return new SendSearchByCodeFragment();
    }
}

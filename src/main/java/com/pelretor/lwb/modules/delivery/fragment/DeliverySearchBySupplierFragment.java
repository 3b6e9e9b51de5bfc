/*
 * Searches supplier deliveries by a typed keyword and shows the results in tabbed pages. Setup
 * happens in onLazyInitView, which registers for save events, wires the ViewPager, tabs and
 * keyboard search action, and then runs a first query. getData posts the keyword search and passes
 * a successful result list to the page adapter. The search button, the keyboard search key and
 * each DeliverySaveEvent all rerun it.
 */
package com.pelretor.lwb.modules.delivery.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.delivery.adapter.DeliveryPageAdapter;
import com.pelretor.lwb.modules.delivery.event.DeliverySaveEvent;
import com.pelretor.util.KeyboardUtil;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * description：按照供应商查询
 */
public class DeliverySearchBySupplierFragment extends BaseFragment implements TextView.OnEditorActionListener {

	@BindView(R.id.et_search)
	EditText mEtSearch;
	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	DeliveryPageAdapter mAdapter;

	@Override
	protected void initView() {

	}

	@Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		EventBus.getDefault().register(this);
		mAdapter = new DeliveryPageAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Keeps up to four pages on each side of the current one alive, so switching tabs does not
		// rebuild them.
		mViewPager.setOffscreenPageLimit(4);
		mTabLayout.setupWithViewPager(mViewPager);
		mEtSearch.setOnEditorActionListener(this);
		getData();
	}

	private void getData() {
		// An empty keyword skips the request and gives the adapter null instead of a result list.
		if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
			mAdapter.setList(null);
		} else {
			// The keyword is URI-encoded so that spaces or & in it cannot split the query string.
			// The JSON body restricts results to the current project, delFlag 0 and the given
			// status expression.
			OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/supplierDelivery/search" +
					String.format("?token=%s&keywords=%s&sort=updateTime-", getCenter().getUserTokenFromSharePre(), Uri.encode(mEtSearch.getText().toString())),
					String.format("{\"projectId\":\"%s\",\"delFlag\":0,\"status\":\"?SENDED|RECEIVED|FAILED|WARNING\"}",
							getCenter().getProjectId()),
					new BaseResultCallback<HttpResult>(getProgressDialog()) {
						@Override
						public void onResponse(HttpResult response) {
							// Only code 1 updates the pages; any other code leaves the current
							// lists shown.
							if (response.getCode() == 1) {
								mAdapter.setList(response.getSupplierDeliveryList());
							}
						}
					}
			);
		}
	}

	@OnClick(R.id.btn_search)
	void search() {
		getData();
		KeyboardUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
	}

	public void onEvent(DeliverySaveEvent event) {
		getData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_delivery_search_by_supplier;
	}


	public static DeliverySearchBySupplierFragment newInstance() {
		return new DeliverySearchBySupplierFragment();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
			handled = true;
		}
		return handled;
	}
}

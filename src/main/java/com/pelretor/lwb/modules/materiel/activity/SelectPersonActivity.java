/*
 * Shows SearchItem rows for user project roles and organizations, first from the items held by
 * getCenter() and later from a keyword search, leaving out the user id and company id passed in. A
 * search runs from the keyboard's search action or from the search label, and its results replace
 * the whole list. Tapping a row opens SendActivity in send mode for the warehouse item from the
 * intent, and stores that row on getCenter(). The screen finishes itself when an activity it
 * started returns RESULT_OK.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.materiel.adapter.SelectPersonAdapter;
import com.pelretor.util.KeyboardUtil;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends SimpleActivity {
    private static final String INTENT_WAREHOUSE_ITEM = "item";
    /**
     * The user and company ids are optional. An empty or missing value turns off the matching
     * exclusion in both the initial list and the search results.
     */
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_COMPANY_ID = "company_id";

    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    SelectPersonAdapter mAdapter;

    /**
     * Supplies the warehouse id and material name passed to SendActivity. The click handler
     * dereferences it, so the intent must carry it.
     */
    WarehouseItem mItem;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    String mUserId;
    String mCompanyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void initEventAndData() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mUserId = getIntent().getStringExtra(INTENT_USER_ID);
        mCompanyId = getIntent().getStringExtra(INTENT_COMPANY_ID);
        mAdapter = new SelectPersonAdapter();
        // bindToRecyclerView must run before setEmptyView(int), which inflates the empty layout
        // against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvPerson);
        mRvPerson.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchItem searchItem = mAdapter.getItem(position);
                SendActivity.launchMe(getActivity(), searchItem, mItem.getWarehouseId(), mItem.getMaterialName(), SendActivity.TYPE_SEND);
                // The same center object is the one initSearchData reads its items from.
                getCenter().setSearchItem(searchItem);
            }
        });
        mAdapter.setEmptyView(R.layout.search_empty_view);
        // This watcher only shows or hides the clear icon and does not start a search.
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false leaves every other
                // action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        initSearchData();
    }

    private void initSearchData() {
        List<SearchItem> searchItems = getCenter().getSearchItems();
        List<SearchItem> searchItemList = new ArrayList<>();
        for (SearchItem searchItem : searchItems) {
            // The branches are tried in order and the first match adds the item, so each item is
            // added at most once. Items with neither a role nor an organization are skipped.
            // Example: with mUserId u1, a role for u2 passes the second branch, while a role for
            // u1 is added only if it also has an organization that passes a company branch.
            if (TextUtils.isEmpty(mUserId) && searchItem.getUserProjectRole() != null) {
                searchItemList.add(searchItem);
            } else if (!TextUtils.isEmpty(mUserId) && searchItem.getUserProjectRole() != null && !mUserId.equals(searchItem.getUserProjectRole().getUserId())) {
                searchItemList.add(searchItem);
            } else if (TextUtils.isEmpty(mCompanyId) && searchItem.getOrganization() != null) {
                searchItemList.add(searchItem);
            } else if (!TextUtils.isEmpty(mCompanyId) && searchItem.getOrganization() != null && !mCompanyId.equals(searchItem.getOrganization().getId())) {
                searchItemList.add(searchItem);
            }
        }
        mAdapter.setNewData(searchItemList);
    }

    private void doSearch() {
        // The keyword is URL-encoded with Uri.encode before it is placed in the query string.
        KeyboardUtil.hideKeyboard(getActivity(), mEtSearch);

        String url = "https://backend.example/appSvc" + String.format("/gwn/s/userProjectRole/searchByKeyword?token=%s&projectId=%s&keyword=%s&includeCompany=1&isProjectSearch=1",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), Uri.encode(mEtSearch.getText().toString()));
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // Clearing the field also hides the clear icon through the watcher. search()
                    // has already copied the keyword into the result label.
                    mEtSearch.setText("");
                    List<SearchItem> searchItems = new ArrayList<SearchItem>();
                    // Roles are added first and organizations after them, each list skipping the
                    // excluded id when one was given.
                    for (UserProjectRole userProjectRole : response.getUserProjectRoleList()) {
                        if (TextUtils.isEmpty(mUserId)) {
                            searchItems.add(new SearchItem(userProjectRole));
                        } else {
                            if (!userProjectRole.getUserId().equals(mUserId)) {
                                searchItems.add(new SearchItem(userProjectRole));
                            }
                        }
                    }

                    for (Organization organization : response.getOrganizationList()) {
                        if (TextUtils.isEmpty(mCompanyId)) {
                            searchItems.add(new SearchItem(organization));
                        } else {
                            if (!organization.getId().equals(mCompanyId)) {
                                searchItems.add(new SearchItem(organization));
                            }
                        }
                    }
                    // Replaces the initial items from getCenter() as well, not just earlier search
                    // results.
                    mAdapter.setNewData(searchItems);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_delete)
    void delete() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.tv_search)
    void search() {
        // The label is set before doSearch clears the field on success. Searching from the
        // keyboard leaves the label unchanged.
        mTvSearch.setText("搜索结果：" + mEtSearch.getText().toString());
        doSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so an OK result from any screen started here closes this
        // picker.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Started with startActivity, so the caller gets no activity result from this screen.
     */
    public static void launchMe(Activity activity, WarehouseItem warehouseItem, String userId, String companyId) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, warehouseItem);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        intent.putExtra(INTENT_USER_ID, userId);
        activity.startActivity(intent);
    }
}

/*
 * Lets the user pick a material of one MaterialType by searching the server page by page, and
 * reports the choice through an EventBus SelectMaterialEvent before finishing. Each text change
 * resets the offset mFrom, bumps mSearchSeq and empties the list, then getMaterialList fetches the
 * first page, and scrolling to the end fetches the next page for the same text. A response whose
 * captured sequence number is older than mSearchSeq is ignored, so only the latest search fills
 * the list. Tapping a row sends that Material, while the done button sends either a loaded
 * Material with exactly the typed name or the typed name alone.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.Material;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.modules.material_purchase.event.SelectMaterialEvent;
import com.pelretor.lwb.modules.materiel.adapter.SelectMaterialAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择材料
 */
public class SelectMaterialActivity extends BaseActivity {
    /**
     * Extra key under which launchMe stores the MaterialType that initView reads back.
     */
    private static final String INTENT_TYPE = "type";
    /**
     * Sent as howmany, and a response of exactly this many items is taken to mean another page may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    SelectMaterialAdapter mAdapter;


    /**
     * Dereferenced for the hint, the done prompt and every request body, so the intent must carry
     * it.
     */
    MaterialType mType;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;


    @Override
    protected void initView() {
        mType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mAdapter = new SelectMaterialAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);

        // Load-more passes the current text, and mFrom has already been advanced by the last full
        // page, so the next slice is requested.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMaterialList(mEtSearch.getText().toString());
            }
        }, mRvSearch);

        mEtSearch.setHint(String.format("请输入%s名称", mType.getName()));

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The offset is reset and the sequence bumped before the new request. Any response
                // still in flight for the old text then fails the seq check and can neither add
                // rows nor move mFrom.
                mFrom = 0;
                mSearchSeq++;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                getMaterialList(s.toString());
                if (s.length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new SelectMaterialEvent(null, mAdapter.getItem(position)));
                //关闭页面
                finish();
            }
        });
        mAdapter.disableLoadMoreIfNotFullPage();
        getMaterialList("");
    }

    /**
     * Offset of the next page to request. It grows by PAGE_SIZE after each full page and returns
     * to 0 on every text change.
     */
    int mFrom = 0;

    int mSearchSeq = 0;

    @SuppressLint("DefaultLocale")
    private void getMaterialList(String filter) {
        // Captured now so the callback can tell whether a newer search started in the meantime.
        final int seq = mSearchSeq;
        String url = "https://backend.example/appSvc" + String.format("/gwn/s/material/search?token=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), mFrom, PAGE_SIZE);
        // Backslashes are doubled before quotes are escaped, so the text stays inside the JSON
        // string value. For example a"b is sent as a\"b. With the opposite order the backslash
        // added before the quote would be doubled as well.
        filter = filter.replace("\\", "\\\\").replace("\"", "\\\"");
        // The request body is JSON built by hand from the project id, the escaped name and the
        // type's toString(). The variable named token holds this body, not the query token.
        String token = String.format("{\"projectId\":\"%s\",\"name\":\"?%s\",\"type\":\"%s\"}", getCenter().getProjectId(), filter, mType.toString());
        OkHttpClientManager.postAsyn(url, token, new BaseResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // mFrom is not advanced on failure, so a retry from the load-more footer asks for
                // the same page again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Results count only when the server code is 1 and no text change has happened
                // since the request was sent.
                if (response.getCode() == 1 && seq == mSearchSeq) {
                    List<Material> materialList = response.getMaterialList();
                    // Example: a first search returns 20 items, so mFrom becomes 20 and loading
                    // can continue. If the next call with from=20 returns 7, loadMoreEnd stops
                    // further requests for this text.
                    if (materialList.size() == PAGE_SIZE) {
                        mFrom += PAGE_SIZE;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.addData(materialList);
                }
            }
        });
    }


    /**
     * Clearing the text fires the watcher, which hides this icon and reloads the unfiltered first
     * page.
     */
    @OnClick(R.id.iv_delete)
    void delete() {
        mEtSearch.setText("");
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_material;
    }

    @OnClick(R.id.tv_done)
    void done() {
        String s = mEtSearch.getText().toString();
        // Whitespace-only input is rejected with the same wording as the hint.
        if (TextUtils.isEmpty(s.trim())) {
            T.showShort(String.format("请输入%s名称", mType.getName()));
        } else {
            List<Material> list = mAdapter.getData();
            if (list.size() != 0) {
                //遍历比较
                for (Material material : list) {
                    // Only rows already loaded are checked, using exact, case-sensitive equality
                    // against the untrimmed text.
                    if (s.equals(material.getName())) {
                        EventBus.getDefault().post(new SelectMaterialEvent(null, material));
                        finish();
                        return;
                    }
                }

                // No loaded row matched, so the typed name is sent with a null Material.
                EventBus.getDefault().post(new SelectMaterialEvent(s, null));
                finish();
            } else {
                EventBus.getDefault().post(new SelectMaterialEvent(s, null));
                finish();
            }

        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    public static void launchMe(Activity activity, MaterialType materialType) {
        Intent intent = new Intent(activity, SelectMaterialActivity.class);
        intent.putExtra(INTENT_TYPE, materialType);
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}

/*
 * Shows a paged list of NEWS-category articles in a RecyclerView backed by ArticleAdapter.
 * initView wires the adapter, a load-more listener and an item click handler, then requests the
 * first page; each later page is requested when the adapter asks for more. getArticleData builds
 * the request from the project and user ids passed to launchMe plus the offset mFrom. On success
 * it appends the page and advances mFrom.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.modules.home.adapter.ArticleAdapter;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * ArticleActivity: 文章动态列表
 */

public class ArticleActivity extends BaseActivity {

    @BindView(R.id.rv_article)
    RecyclerView mRvArticle;

    private ArticleAdapter mAdapter;

    private static final String INTENT_PROJECT_ID = "project_id";
    private static final String INTENT_USER_ID = "user_id";

    /**
     * Page length sent as howmany; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Offset of the next page; it starts at 0 and grows by the number of articles received.
     */
    private int mFrom;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

        mAdapter = new ArticleAdapter();
        mRvArticle.setAdapter(mAdapter);
        mRvArticle.setLayoutManager(new LinearLayoutManager(this));

        // The adapter calls this when the list reaches its bottom, and each call fetches the page
        // at the current mFrom.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getArticleData();
            }
        }, mRvArticle);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebViewActivity.launchMe(getActivity(), null, mAdapter.getItem(position).getId(), null,1);
            }
        });

        // Loads the first page, with mFrom still 0.
        getArticleData();

    }

    @Override
    public Integer getNameResId() {
        return R.string.title_article;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_article;
    }

    private void getArticleData(){

        // A missing intent extra comes back as null and is formatted as the text null in the
        // query.
        String url = String.format("https://www.service-host.example/lwbaoproSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d",
                ArticleCategory.NEWS, ArticleSubCategory.NORMAL,
                getIntent().getStringExtra(INTENT_PROJECT_ID), getIntent().getStringExtra(INTENT_USER_ID),
                mFrom, PAGE_SIZE);

        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network errors are reported to the adapter as a failed load, the same as a bad
                // response.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(HttpResult response) {
                // A failed or empty response marks load-more failed; mFrom stays put, so the retry
                // requests the same page.
                if (response.getCode() == 1  &&
                        response.getArticleList() != null) {

                    // For example, a first page of 20 keeps load-more open and sets mFrom to 20; a
                    // second page of 7 ends loading and sets mFrom to 27.
                    if (response.getArticleList().size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    mFrom += response.getArticleList().size();
                    // addData appends after the rows already shown instead of replacing them.
                    mAdapter.addData(response.getArticleList());

                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }


    public static void launchMe(Activity fromActivity, Integer requestCode, String userId, String projectId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, ArticleActivity.class);
        intent.putExtra(INTENT_PROJECT_ID, projectId);
        intent.putExtra(INTENT_USER_ID, userId);
        // A null requestCode falls back to 33601, so the activity is always started for a result.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }

}

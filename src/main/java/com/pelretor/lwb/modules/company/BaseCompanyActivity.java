/*
 * Template screen for a company home page that subclasses fill in through abstract getters.
 * initEventAndData first calls initData so the subclass can load its state, and only then reads
 * the title, logo, type, slider pictures and layout mode from it. isTop chooses between two
 * layouts: the top layout shows logout, weather, a "more" link and a news list fetched over the
 * network, while the nested layout shows only a back button. isTop also decides whether the back
 * key asks for confirmation before closing. Logout clears the stored session values held by
 * getCenter, opens the login screen and closes this page.
 */
package com.pelretor.lwb.modules.company;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.modules.company.adapter.NewsAdapter;
import com.pelretor.lwb.modules.home.ArticleActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompanyActivity extends SimpleActivity {
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.slider)
    BannerView mBanner;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_logout)
    ImageView mIvLogout;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.rl_news)
    RelativeLayout mRlNews;
    @BindView(R.id.tv_logo)
    TextView mTvLogo;
    @BindView(R.id.tv_project_all)
    TextView mTvProjectAll;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_company_type)
    TextView mTvCompanyType;
    @BindView(R.id.tv_company_more)
    TextView mTvCompanyMore;
    @BindView(R.id.lv_news)
    ListView mLvNews;
    /**
     * Holds the same list the news adapter shows, so a clicked position indexes the matching
     * article; it starts empty until a response arrives.
     */
    private List<Article> mArticles = new ArrayList<>();
    private NewsAdapter mNewsAdapter;

    /**
     * Read both during setup and on back press, so it must give the same answer every time for one
     * instance.
     */
    protected abstract boolean isTop();

    protected abstract List<String> getSliderPics();

    protected abstract String getTitleText();

    protected abstract String getCompanyType();

    protected abstract String getLogoText();

    protected abstract String getLogoUrl();

    protected abstract void companyMoreClick();

    /**
     * Called before any other abstract getter, so subclasses set the fields that those getters
     * read here.
     */
    protected abstract void initData();

    @Override
    protected void initEventAndData() {
        // Runs first because the getters below, such as getTitleText in CompanyActivity, read
        // state that initData sets.
        initData();
        if (isTop()) {
            initTopView();
        } else {
            initNotTopView();
        }
        mTvProjectAll.setVisibility(getProjectAllVisibility() ? View.VISIBLE : View.GONE);
        mTvTitle.setText(getTitleText());
        mTvLogo.setText(getLogoText());
        mTvCompanyType.setText(getCompanyType());
        ImageLoader.loadImageFromUrl(this, getLogoUrl(), mIvLogo);
        setSliderView(getSliderPics());
        // Scroll back to the top once, after the first layout pass
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollView.smoothScrollTo(0, 0);
                // Removing the listener makes the scroll happen only once; otherwise every later
                // layout pass, such as the news list filling in, would jump back to the top.
                mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void setSliderView(List<String> urls) {
        mBanner.setUrls(urls);
    }

    /**
     * Hides the "project all" link by default; a subclass returns true to show it and overrides
     * setProjectAllClick to handle taps.
     */
    protected boolean getProjectAllVisibility() {
        return false;
    }

    private void initTopView() {
        mIvBack.setVisibility(View.GONE);
        mIvLogout.setVisibility(View.VISIBLE);
        mIvWeather.setVisibility(View.VISIBLE);
        mRlNews.setVisibility(View.VISIBLE);
        mTvCompanyMore.setVisibility(View.VISIBLE);
        // Only the top layout fetches news, because the news section is hidden in the nested
        // layout.
        initNewsData();
    }

    private void initNewsData() {
        String url = "http://www.company-portal.example/lwbaoproSvc/gwn/article/get" +
                String.format("?category=%s&subCategory=%s", ArticleCategory.NEWS, ArticleSubCategory.NORMAL);
        // Sends an empty JSON object as the body without blocking; the list is filled later in
        // onResponse, and nothing is done in onError.
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-null article list is used; any other response leaves the
                // current list and adapter as they are.
                if (response.getCode() == 1 && response.getArticleList() != null) {
                    mArticles = response.getArticleList();
                    mNewsAdapter = new NewsAdapter(response.getArticleList(), BaseCompanyActivity.this);
                    mLvNews.setAdapter(mNewsAdapter);
                    mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the article by its id with the mode value 1, whereas the
                            // weather button passes a URL with -1 and no id.
                            WebViewActivity.launchMe(BaseCompanyActivity.this, null,
                                    mArticles.get(position).getId(), null, 1);
                        }
                    });
                }
            }
        });
    }

    private void initNotTopView() {
        mIvBack.setVisibility(View.VISIBLE);
        mIvLogout.setVisibility(View.GONE);
        mIvWeather.setVisibility(View.GONE);
        mRlNews.setVisibility(View.GONE);
        mTvCompanyMore.setVisibility(View.GONE);
    }

    /**
     * tv_news_more is handled here even though no field is bound to it.
     */
    @OnClick({R.id.iv_back, R.id.iv_logout, R.id.iv_weather, R.id.tv_company_more, R.id.tv_project_all,
            R.id.tv_news_more})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_logout:
                showLogoutDialog();
                break;
            case R.id.iv_weather:
                WebViewActivity.launchMe(BaseCompanyActivity.this, null,
                        null, "http://www.company-portal.example/lwbaopro/weather.html", -1);
                break;
            case R.id.tv_company_more:
                companyMoreClick();
                break;
            case R.id.tv_project_all:
                setProjectAllClick();
                break;
            case R.id.tv_news_more:
                ArticleActivity.launchMe(BaseCompanyActivity.this, null);
                break;
        }
    }

    /**
     * Does nothing by default; subclasses that show the link override it.
     */
    protected void setProjectAllClick() {
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Token strings are reset to empty and the cached user, company and
                        // organization objects to null before the login screen opens, so no stale
                        // session is left behind.
                        getCenter().setUserTokenToSharePre("");
                        getCenter().setUserInfoToSharePre(null);
                        getCenter().setGroupCompanyUser(null);
                        getCenter().setTopGroupCompanyUser(null);
                        getCenter().setCompanyProjectUser(null);
                        getCenter().setOrganization(null);
                        getCenter().setCompanyToken("");
                        getCenter().setUserType("");
                        LoginActivity.launchMe(BaseCompanyActivity.this, null);
                        // Finishing this page after opening login means the back key cannot return
                        // to the logged-out company screen.
                        finish();
                    }
                })
                .setMessage("是否需要注销当前用户？")
                .show();
    }

    @Override
    public void onBackPressed() {
        // A nested page closes at once; a top page asks for confirmation first and closes only if
        // the user accepts.
        if (!isTop()) {
            finish();
        } else {
            Behaviors.confirmMessage(mContext, null, R.string.text_common_exit_remind,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

}

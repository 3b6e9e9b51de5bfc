/*
 * Base screen for a company home page, with a header, logo, banner slider and optional news list;
 * subclasses supply the company-specific text, images, data and click actions. initEventAndData
 * calls the subclass initData first, then picks a top-level or nested layout through isTop, then
 * fills the header from the abstract getters. Only the top-level variant requests the first four
 * news articles over HTTP and shows the logout, weather and news controls; nested screens show a
 * back arrow instead. Back-key handling also follows isTop: top-level screens ask for
 * confirmation, nested ones close at once.
 */
package com.pelretor.lwb.modules.company.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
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

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.modules.company.adapter.NewsAdapter;
import com.pelretor.lwb.modules.home.ArticleActivity;
import com.pelretor.lwb.modules.home.PersonalActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.LogoutUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCompanyActivity extends SimpleActivity
{

	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.iv_logout)
	ImageView mIvLogout;
	@BindView(R.id.tv_logo)
	TextView mTvLogo;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_company_type)
	TextView mTvCompanyType;
	@BindView(R.id.iv_logo)
	ImageView mIvLogo;
	@BindView(R.id.iv_weather)
	ImageView mIvWeather;
	@BindView(R.id.scroll_view)
	ScrollView mScrollView;
	@BindView(R.id.slider)
	BannerView mBanner;
	@BindView(R.id.tv_project_all)
	TextView mTvProjectAll;
	@BindView(R.id.lv_news)
	ListView mLvNews;
	@BindView(R.id.rl_news)
	RelativeLayout mRlNews;
	@BindView(R.id.tv_company_more)
	TextView mTvCompanyMore;

	/**
	 * Created only when a news response succeeds with a list; it stays null if the request fails
	 * or returns no list.
	 */
	private NewsAdapter mNewsAdapter;
	/**
	 * Replaced by the list the news adapter is built from, so a tapped row position indexes the
	 * matching article.
	 */
	private List<Article> mArticles = new ArrayList<>();
	private ProgressDialog mDialog;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_company;
	}

	@Override
	protected void initEventAndData()
	{
		// The dialog must exist before initTopView, because initNewsData hands it to the request
		// callback.
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("加载中...");
		// initData has to run before every getter below, since a subclass such as CompanyActivity
		// loads its data object there and its getters return that object's fields.
		initData();
		if (isTop())
		{
			initTopView();
		} else
		{
			initNotTopView();
		}
		// Hidden unless a subclass overrides getProjectAllVisibility to return true.
		mTvProjectAll.setVisibility(getProjectAllVisibility() ? View.VISIBLE : View.GONE);
		mTvTitle.setText(getTitleText());
		mTvLogo.setText(getLogoText());
		mTvCompanyType.setText(getCompanyType());
		ImageLoader.loadImageFromUrl(this, getLogoUrl(), mIvLogo);
		setSliderView(getSliderPics());

		// scroll back to the top once the first layout pass is done
		mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				mScrollView.smoothScrollTo(0, 0);
				// Removing the listener makes the scroll happen only once; if it stayed, every
				// later layout pass, such as the one after the news list fills, would jump back to
				// the top.
				mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void setSliderView(List<String> urls)
	{
		mBanner.setUrls(urls);
	}

	/**
	 * Default for the all-projects link; a subclass that returns true should also override
	 * setProjectAllClick so the tap does something.
	 */
	protected boolean getProjectAllVisibility()
	{
		return false;
	}

	protected abstract String getCompanyType();

	protected abstract String getLogoText();

	protected abstract String getLogoUrl();

	protected abstract String getTitleText();

	/**
	 * Selects both the layout variant and the back-key behaviour; onKeyDown calls it on each back
	 * press instead of caching it.
	 */
	protected abstract boolean isTop();

	protected abstract void initData();

	protected abstract List<String> getSliderPics();

	/**
	 * Top-level variant: it has no back arrow but shows logout, weather, news and company-more
	 * controls, and it is the only path that requests news data.
	 */
	private void initTopView()
	{
		mIvBack.setVisibility(View.GONE);
		mIvLogout.setVisibility(View.VISIBLE);
		mIvWeather.setVisibility(View.VISIBLE);
		mRlNews.setVisibility(View.VISIBLE);
		mTvCompanyMore.setVisibility(View.VISIBLE);
		initNewsData();
	}

	@SuppressLint("DefaultLocale")
	private void initNewsData()
	{
		// Asks for NEWS articles of the NORMAL sub-category for the stored user, with an empty
		// project filter, starting at offset 0 and returning at most 4.
		String url = String.format(
				"https://app-service.example/lwbaoproSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d",
				ArticleCategory.NEWS,
				ArticleSubCategory.NORMAL,
				"",
				getCenter().getUserInfoFromSharePre().getId(),
				0,
				4);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog)
		{

			@Override
			public void onError(Request request, Exception e)
			{

			}

			@Override
			public void onResponse(HttpResult response)
			{
				// Only code 1 is handled; any other code, or a null article list, leaves the news
				// list without an adapter.
				if (response.getCode() == 1)
				{
					if (response.getArticleList() != null)
					{
						mArticles = response.getArticleList();
						mNewsAdapter = new NewsAdapter(response.getArticleList(), BaseCompanyActivity.this);
						mLvNews.setAdapter(mNewsAdapter);
						mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id)
							{
								// Opens the tapped article by id in WebViewActivity; the last
								// argument is 1 here, while the weather page passes -1.
								WebViewActivity.launchMe(BaseCompanyActivity.this, null, mArticles.get(position).getId(), null, 1);
							}
						});
					}
				}
			}
		});
	}

	private void initNotTopView()
	{
		mIvBack.setVisibility(View.VISIBLE);
		mIvLogout.setVisibility(View.GONE);
		mIvWeather.setVisibility(View.GONE);
		mRlNews.setVisibility(View.GONE);
		mTvCompanyMore.setVisibility(View.GONE);

	}

	/**
	 * tv_news_more has no bound field but is wired here, so the layout must contain that view.
	 */
	@OnClick({
			R.id.iv_back,
			R.id.iv_weather,
			R.id.iv_logout,
			R.id.tv_company_more,
			R.id.tv_project_all,
			R.id.tv_news_more		})
	void click(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_weather:
			WebViewActivity.launchMe(this, null, null, "http://app-service.example/lwbaopro/weather.html", -1);
			break;
		case R.id.iv_logout:
			PersonalActivity.launchMe(this, "1");
			break;
		case R.id.tv_company_more:
			companyMoreClick();
			break;
		case R.id.tv_project_all:
			setProjectAllClick();
			break;
		case R.id.tv_news_more:
			ArticleActivity.launchMe(this, null, getCenter().getUserInfoFromSharePre().getId(), "");
			break;
		}

	}

	/**
	 * Does nothing by default; subclasses that show the all-projects link override it.
	 */
	protected void setProjectAllClick()
	{

	}

	protected abstract void companyMoreClick();

	private void showLogoutDialog()
	{
		// On confirm, this ends the company session through LogoutUtil, opens the login screen and
		// finishes this one; cancelling only closes the dialog.
		CommomDialog dialog = new CommomDialog(this, R.style.dialog, "是否需要注销当前用户?", new CommomDialog.OnCloseListener()
		{

			@Override
			public void onClick(Dialog dialog, boolean confirm)
			{
				if (confirm)
				{
					LogoutUtil.companyLogout();
					LoginActivity.launchMe(BaseCompanyActivity.this, null);
					finish();
				}
			}
		});
		dialog.show();

	}

	// on the top-level screen, back asks for confirmation before leaving
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// For the back key this method finishes the screen or shows a dialog itself and returns
		// false without calling super; any other key goes to super, and its result is returned.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (isTop())
			{
				// On a top-level screen, finish runs only after the user confirms, so dismissing
				// the dialog keeps the screen open.
				CommomDialog dialog = new CommomDialog(BaseCompanyActivity.this, R.style.dialog, "您确定要退出吗?", new CommomDialog.OnCloseListener()
				{

					@Override
					public void onClick(Dialog dialog, boolean confirm)
					{
						if (confirm)
						{
							finish();
						}
					}
				});
				dialog.show();
			} else
			{
				finish();
			}
		} else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}

package com.pelretor.lwb.modules.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FixedSpeedScroller;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListViewForScrollView;
import android.widget.ScaledImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VerticalPagerAdapter;
import android.widget.VerticalViewPager;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.Banner;
import com.pelretor.lwb.bean.BannerType;
import com.pelretor.lwb.bean.Bulletin;
import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.lwb.bean.VillageFuncType;
import com.pelretor.lwb.bean.ne.activities.Activities;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.datareturn.BulletinReturn;
import com.pelretor.lwb.datareturn.ReturnNew;
import com.pelretor.lwb.modules.chat.activity.ChatListActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.modules.wallet.activity.WalletQrActivity;
import com.pelretor.lwb.modules.work.activity.MsgActivity;
import com.pelretor.lwb.modules.work.activity.SignActivity;
import com.pelretor.lwb.modules.work.activity.WageActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

public class HomePageActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener {
    private static final int INTENT_FROM_HOMEPAGE = 1;
    private static final String[] TITLES_FOR_WAGES = {"劳务费", "生活费"};
    /**
     * banner(homepage顶部)下方点的初始布局
     */
    private LinearLayout m_llPointGroup;
    private ScrollView m_scrollView;
    /**
     * 当前页面上面上下滚动条的位置
     */
    private int m_currentY;
    /**
     * 当前登录用户数据
     */
    private AppPreferenceCenter m_preferenceCenter;

    private static final int REQUESTCODE_SELECT_COMMUNITY = 1;
    private static final int REQUESTCODE_LOGIN = 2;

    private static final String STATUS_PUBLISH = "Publish";

    private static final int GOODS_NUM = 3;

    private static final int IMAGE_LIST_SIZE = 10001;

    private static final int BANNER_DURATION = 500;
    private static final int BANNER_SLEEP_TIME = 4000;
    private static final int NOTICE_SLEEP_TIME = 5000;
    private static final int SHOW_HOME_PAGE = 1;

    private static final int TO_TAB_COMMUNITY = 1;
    private static final int TO_TAB_POSTCATEGORY = 2;

    private static final int TO_TAB_DOOR = 3;

    // 图片数据列表
    private List<ImageView> m_imageList;
    /**
     * banner下面的点
     */
    private List<View> m_points;

    //滚动公告数据
    private List<Bulletin> m_bulletinInfos;
    private List<Banner> m_bannerInfos;
    private List<Activities> m_activitieInfos;
    //滚动公告view列表
    private List<View> m_noticeViews;

    //获取到的小区按钮数据
    private List<VillageFuncItem> m_btns;

    private Project mProject;


    private static final int TIME_SECOND = 1000;

    private GridView m_gvTopBtns;
    private BannerView mBanner;
    private ImageView m_ivMsg;
    private TextView m_tvTitle;
    private VerticalViewPager m_notice;
    private ScaledImageView m_ivNoBanner;
    private LinearLayout m_llNoNotice;
    private TextView m_tvNoNotice;
    private ScaledImageView m_ivNoNotice;
    private ListViewForScrollView m_activities;
    private ListViewForScrollView mLvArticle;
    private List<Article> mArticles = new ArrayList<>();
    private ArticleAdapter mAdapter;


    private FixedSpeedScroller mScroller;
    private String unusedString;
    private ReturnNew returnNew = new ReturnNew();
    private Handler handler;

    public HomePageActivity() {
        forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> eventArgs) {
                initView();
                setTitle();
                getArticleData();

                // Registration here is paired with unregister in the destroy listener.
                EventBus.getDefault().register(HomePageActivity.this);
            }
        });

        forResume().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs eventArgs) {
                // Restores the scroll position saved in the pause listener.
                m_scrollView.smoothScrollTo(0, m_currentY);
                refreshState();
                // Unread messages are fetched only when both a token and a project id are stored.
                if (!TextUtils.isEmpty(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre())
                        && !TextUtils.isEmpty(AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId())) {
                    getMessageData();
                }
            }
        });

        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs eventArgs) {
                stopThread();
                EventBus.getDefault().unregister(HomePageActivity.this);
            }
        });

        forPause().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs eventArgs) {
                m_currentY = m_scrollView.getScrollY();
            }
        });

        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, -1) {
            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                // Every request code except 33601 reloads the project title. That reload also
                // refreshes the buttons, banner and notices.
                if (requestCode != 33601) {
                    setTitle();
                }
            }
        });

        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, 0) {
            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                // Restarts the notice rotation, for example after tapping the title stopped it
                // before opening the community picker.
                initThread();
            }
        });

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_homepage;
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return null;
    }

    private void getArticleData() {
        // Requests the first four news articles, starting at offset 0, for the stored project and
        // user.
        String url = String.format("https://server.example/proSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d",
                ArticleCategory.NEWS, ArticleSubCategory.NORMAL, m_preferenceCenter.getProjectId()
                , m_preferenceCenter.getUserInfoFromSharePre().getId(), 0, 4);

        OkHttpClientManager.postAsyn(url, "", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1 && response.getArticleList() != null) {
                    // The list is replaced and not merged. The adapter reads mArticles directly,
                    // so notifying it is enough.
                    mArticles = response.getArticleList();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // At most four articles are shown, matching howmany=4 in the request.
            return mArticles.size() < 4 ? mArticles.size() : 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Article article = mArticles.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_article_homepage, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(article.getTitle());
            holder.date.setText(DateUtils.getDateFormat("yyyy-MM-dd", article.getCreateTime()));

            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView date;
        }
    }

    /**
     * greenrobot EventBus delivers posted events to public methods named onEvent. A logout event
     * closes the parent activity.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_LOGOUT) {
            getParent().finish();
        }
    }

    //发送异步请求查询消息条数
    private void getMessageData() {
        String url = "https://server.example/proSvc/gwn/s/userMessage/read" +
                String.format("?token=%s&projectId=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only a non-empty message list is stored locally and flips the icon to the unread
                // state. An empty list leaves the read flag unchanged.
                if (response.getCode() == 1 && response.getUserMessageList() != null && response.getUserMessageList().size() != 0) {
                    DataSupport.saveAll(response.getUserMessageList());
                    m_preferenceCenter.setReadMsg(false);
                    refreshState();
                }
            }
        });
    }

    //刷新消息条数显示状态
    private void refreshState() {
        // The read flag is set in onClick when the message icon is tapped, and cleared when new
        // messages arrive.
        if (m_preferenceCenter.getReadMsg()) {
            m_ivMsg.setImageResource(R.drawable.icon_no_msg);
        } else
            m_ivMsg.setImageResource(R.drawable.icon_have_msg);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        // banner下方的点视图容器
        m_llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);

        m_scrollView = (ScrollView) findViewById(R.id.scrollview_homepage);
        m_tvTitle = (TextView) findViewById(R.id.tv_title);

        mLvArticle = (ListViewForScrollView) findViewById(R.id.lv_article);

        m_notice = (VerticalViewPager) findViewById(R.id.vp_textview_scroll);
        mBanner = (BannerView) findViewById(R.id.slider);
        m_gvTopBtns = (GridView) findViewById(R.id.gv_top_btns);
        m_ivMsg = (ImageView) findViewById(R.id.iv_msg);
        m_ivNoBanner = (ScaledImageView) findViewById(R.id.iv_homepage_top);
        m_tvNoNotice = (TextView) findViewById(R.id.tv_no_notice);
        m_ivNoNotice = (ScaledImageView) findViewById(R.id.iv_no_notice);
        m_llNoNotice = (LinearLayout) findViewById(R.id.ll_no_notice);
        m_preferenceCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        mAdapter = new ArticleAdapter();
        mLvArticle.setAdapter(mAdapter);

        mLvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the article by its id from mArticles, since getItem returns null.
                WebViewActivity.launchMe(getActivity(), null, mArticles.get(position).getId(), null, 1);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        initNotice();
        initBanner();
    }

    // 设置社区名称
    private void setTitle() {
        mProject = m_preferenceCenter.getProjectInfo();
        String title = null;
        // Buttons are built whenever a project is stored. Banner, notices and the rotation start
        // only when the project has a non-empty name.
        if (mProject != null) {
            title = mProject.getName();
            initBtns(mProject);
        }
        if (!TextUtils.isEmpty(title)) {
            m_tvTitle.setText(title);
            initDatas();
            initThread();
        }

    }

    private void initBtns(Project project) {

        m_btns = project.getHomeFuncList();
        // A project without a function list leaves the grid without an adapter.
        if (m_btns != null) {
            m_gvTopBtns.setAdapter(new TopBtnsAdapter());
        }
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        //图片数据列表
        m_imageList = new ArrayList<>();
        //创建点的list，以后方便操作
        m_points = new ArrayList<>();

        getBannerData();
    }


    private void getBannerData() {
        String url = "https://server.example/proSvc/gwn/banner/searchByProject" +
                String.format("?id=%s", m_preferenceCenter.getProjectId().toString());

        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<ReturnNew>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("Banner", request.toString());
                setOfflineBanner();
            }

            @Override
            public void onResponse(ReturnNew response) {
                if (response.getCode() == 1) {
                    // When the code is not 1, m_bannerInfos keeps its previous value, and
                    // setOnlineBanner still runs on it if there is one.
                    m_bannerInfos = response.getData().getBannerList();

                    // 将从服务器得到的数据根据sort进行排序,按照sort从小到大显示轮播图片
                    Collections.sort(m_bannerInfos, new Comparator<Banner>() {
                        @Override
                        public int compare(Banner lhs, Banner rhs) {
                            // Ascending by sort. Sort values 3, 1, 2 display as 1, 2, 3.
                            return lhs.getSort() - rhs.getSort();
                        }
                    });

                }
                if (m_bannerInfos != null) {
                    setOnlineBanner();
                } else {
                    setOfflineBanner();
                }

            }
        });
    }

    protected void setOfflineBanner() {
        List<Banner> bannerInfos = m_preferenceCenter.getBannerInfoFromSharePre();
        setBannerDisplay(bannerInfos);
    }

    protected void setOnlineBanner() {
        List<Banner> bannerInfos = new ArrayList<>();
        for (Banner banner : m_bannerInfos) {
            // Only published banners are shown. The same filtered list is cached so
            // setOfflineBanner can show it when the request fails.
            if (banner.getStatus().toString().equals(STATUS_PUBLISH)) {
                bannerInfos.add(banner);
            }
        }
        m_preferenceCenter.setBannerInfoToSharePre(bannerInfos);
        setBannerDisplay(bannerInfos);
    }

    private void setBannerDisplay(final List<Banner> bannerInfos) {
        // With a null or empty list, the placeholder image replaces the banner and its dots.
        if (bannerInfos == null || bannerInfos.size() == 0) {
            m_ivNoBanner.setVisibility(View.VISIBLE);
            m_ivNoBanner.setImageResource(R.drawable.no_banner);
            m_llPointGroup.setVisibility(View.GONE);
            m_ivNoBanner.setOnClickListener(null);
            mBanner.setVisibility(View.GONE);
        } else {
            m_ivNoBanner.setVisibility(View.GONE);
            m_llPointGroup.setVisibility(View.VISIBLE);

            // 动态添加点到linearlayout中
            m_llPointGroup.removeAllViews();
            for (int i = 0; i < bannerInfos.size(); i++) {

                View point = new View(this);
                // The first dot starts selected to match the first banner page.
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.point_select);
                } else {
                    point.setBackgroundResource(R.drawable.point_normal);
                }
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 6));
                params.leftMargin = DensityUtils.dp2px(this, 6);
                point.setLayoutParams(params);
                m_points.add(point);
                m_llPointGroup.addView(point);
            }

            List<String> urls = new ArrayList<>();
            for (Banner banner : bannerInfos) {
                urls.add(banner.getImageUrl());
            }

            mBanner.setVisibility(View.VISIBLE);
            mBanner.setUrls(urls);
            mBanner.mBannerAdapter.notifyDataSetChanged();


            mBanner.setOnPageChangeListener(new BannerView.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // 返回中间那个View的position，改变点击状态
                    position %= bannerInfos.size();
                    for (View point : m_points) {
                        point.setBackgroundResource(R.drawable.point_normal);
                    }
                    m_points.get(position).setBackgroundResource(R.drawable.point_select);

                }
            });

            mBanner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void itemClick(int position) {
                    // The same wrap applies to clicks. The banner type decides whether a bulletin,
                    // a link or an activity page opens, and a null type does nothing.
                    Banner banner = bannerInfos.get(position % bannerInfos.size());
                    //bulletin类型
                    if (banner.getType() != null) {
                        if (banner.getType().equals(BannerType.Bulletin))
                            WebViewActivity.launchMe(HomePageActivity.this, null, banner.getBulletin().getId(), null, 0);
                            //link类型
                        else if (banner.getType().equals(BannerType.Link))
                            WebViewActivity.launchMe(HomePageActivity.this, null, null, banner.getLink(), -1);
                            //activity类型
                        else if (banner.getType().equals(BannerType.Activity))
                            WebViewActivity.launchMe(HomePageActivity.this, null, banner.getActivities().getId(), null, 2, banner.getActivities().getTitle(), banner.getActivities().getContent());
                    }
                }
            });
        }
    }

    /**
     * 初始化滚动公告
     */
    protected void initNotice() {
        //公告列表
        m_bulletinInfos = new ArrayList<>();
        //要滚动公告view列表
        m_noticeViews = new ArrayList<>();
        getNoticeData();
    }

    private void getNoticeData() {
        String url = "https://server.example/proSvc/gwn/bulletin/searchByVillage" +
                String.format("?id=%s", m_preferenceCenter.getProjectId());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<BulletinReturn>() {
            @Override
            public void onError(Request request, Exception e) {
                setOfflineNotice();
            }

            @Override
            public void onResponse(BulletinReturn response) {
                if (response.getCode() == 1) {
                    m_bulletinInfos = response.getBulletinList();
                }
                setOnlineNotice();
            }
        });
    }

    protected void setOfflineNotice() {
        List<Bulletin> noticeInfos = m_preferenceCenter.getNoticeInfoFromSharePre();
        setNoticeDisplay(noticeInfos);
    }

    protected void setOnlineNotice() {
        List<Bulletin> noticeInfos = new ArrayList<>();
        for (Bulletin bulletin : m_bulletinInfos) {
            // A bulletin must be flagged for the home page and published. The filtered list is
            // cached for the offline fallback.
            if (bulletin.getIsShowHomePage() == 1 && bulletin.getStatus().toString().equals(STATUS_PUBLISH)) {
                noticeInfos.add(bulletin);
            }
        }
        m_preferenceCenter.setNoticeInfoToSharePre(noticeInfos);
        setNoticeDisplay(noticeInfos);
    }

    private void setNoticeDisplay(final List<Bulletin> noticeInfos) {
        // A null list leaves the notice area unchanged.
        if (noticeInfos != null) {
            m_notice.setVisibility(View.VISIBLE);
            m_tvNoNotice.setVisibility(View.GONE);
            m_ivNoNotice.setVisibility(View.GONE);
            //一条数据
            if (noticeInfos.size() == 1) {
                m_notice.setVisibility(View.GONE);
                m_tvNoNotice.setVisibility(View.VISIBLE);
                m_ivNoNotice.setVisibility(View.VISIBLE);
                m_tvNoNotice.setText(noticeInfos.get(0).getTitle());
                m_ivNoNotice.setImage(noticeInfos.get(0).getScopeType().getIcon().getUri(), this);
                m_llNoNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launchMe(HomePageActivity.this, null, noticeInfos.get(0).getId(), null, 0);
                    }
                });
                if (handler != null) {
                    handler.removeCallbacks(m_noticeTask);
                }
                //没有数据
            } else if (noticeInfos.size() == 0) {
                m_notice.setVisibility(View.GONE);
                m_ivNoNotice.setVisibility(View.GONE);
                m_tvNoNotice.setVisibility(View.VISIBLE);
                m_tvNoNotice.setText(R.string.text_homepage_no_notice);
                if (handler != null) {
                    handler.removeCallbacks(m_noticeTask);
                }
                m_llNoNotice.setOnClickListener(null);
                //多条数据
            } else {
                if (noticeInfos.size() == 2) {
                    // With exactly two bulletins the list is doubled to four, because the pager
                    // maps each page to a view by position modulo the list size. With two views
                    // the pages before and after the current one would both need the same view,
                    // and one view cannot sit in the pager twice. Four views keep the neighbours
                    // distinct.
                    noticeInfos.addAll(noticeInfos);
                }
                for (final Bulletin notice : noticeInfos) {
                    View view = LayoutInflater.from(this).inflate(R.layout.text_homepage, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_notice);
                    EditText tv = (EditText) view.findViewById(R.id.tv_notice);
                    tv.setText(notice.getTitle());
                    Picasso.with(this).load(notice.getScopeType().getIcon().getUri()).into(iv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.launchMe(HomePageActivity.this, null, notice.getId(), null, 0);
                        }
                    });
                    m_noticeViews.add(view);
                }
                //将数据传给适配器
                if (m_noticeViews.size() > 0) {
                    m_notice.setAdapter(new TextsPagerAdapter());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //小区选择页面
            case R.id.tv_title:
                // Stops the notice rotation before leaving. It restarts through initThread when a
                // result comes back.
                stopThread();
                SelectCommunityActivity.launchMe(getActivity(), false);
                break;

            case R.id.ll_homepage_head:
                HeadActivity.launchMe(this, null);
                break;

            case R.id.iv_msg:
                // Marks messages as read before opening the list, so the no-message icon shows on
                // return.
                m_preferenceCenter.setReadMsg(true);
                MsgActivity.launchMe(getActivity(), null);

                break;

            case R.id.iv_me:
                MeActivity.launchMe(getActivity());
                break;

            case R.id.tv_more:
                // Articles open only when a user is stored, because the user id is required.
                if (m_preferenceCenter.getUserInfoFromSharePre() != null) {
                    ArticleActivity.launchMe(getActivity(), null, m_preferenceCenter.getUserInfoFromSharePre().getId(),
                            m_preferenceCenter.getProjectId());
                }
                break;
            case R.id.iv_weather:
                WebViewActivity.launchMe(getActivity(), null, null, "http://server.example/pro/weather.html", -1);
                break;
        }
    }


    /**
     * 公告滚动Adapter
     */
    private class TextsPagerAdapter extends VerticalPagerAdapter {

        @Override
        public int getCount() {
            // 返回一个很大的值
            return IMAGE_LIST_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // 当页面切换的时候，会返回当前的view，当前的view会尝试去获取最新的key，如果key不同，就删除然后重新加载，为了避免重新加载，让view==object
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((VerticalViewPager) container).removeView(m_noticeViews.get(position % m_noticeViews.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A View can have only one parent, and addView throws if the view is still attached
            // elsewhere. A view reused through the modulo mapping is therefore detached from its
            // old parent before it is added again.
            ViewGroup parent = (ViewGroup) m_noticeViews.get(position % m_noticeViews.size()).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            container.addView(m_noticeViews.get(position % m_noticeViews.size()));
            return m_noticeViews.get(position % m_noticeViews.size());
        }

    }

    //gridview的适配器
    private class TopBtnsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // At most four function buttons are shown.
            return m_btns.size() < 4 ? m_btns.size() : 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private void showDontEnterToast(User user){
            // A role step below 2 is treated as not yet entered. Any other state is reported as
            // having left the project.
            if(user.getUserRole() != null && user.getUserRole().getStatus() != null && user.getUserRole().getStatus().getStep() < 2){
                T.showShort("请先申请进场方可使用该功能");
            }else{
                T.showShort("您已退场 无法使用该功能");
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position, and convertView is not reused.
            View view = View.inflate(HomePageActivity.this, R.layout.grid_view_item_topbtns, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_homepage_btn);
            ScaledImageView iv = (ScaledImageView) view.findViewById(R.id.iv_homepage_btn);
            VillageFuncItem item = m_btns.get(position);
            final VillageFuncType type = item.getType();
            tv.setText(item.getName());
            iv.setImage(item.getIcon().getUri(), HomePageActivity.this);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case Bonus:
                            BonusMeActivity.launchMe(getActivity());
                            break;
                        case Chat:
                            ChatListActivity.launchMe(getActivity());
                            break;
                        case Guard:
                            // Guard and Pay buttons do nothing unless the project enables those
                            // systems.
                            if (mProject.isEnableGuardSys()) {
                                QRNewActivity.launchMe(getActivity());
                            }
                            break;
                        case Pay:
                            if (mProject.isEnableOneCardPay()) {
                                WalletQrActivity.launchMe(getActivity());
                            }
                            break;
                        case propertyCall:

                            if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre() != null) {
                                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                                // Company-type users get a not-available notice. Other users can
                                // open sign-in only after entering the project.
                                if (TypeUtil.isCompany(user) || TypeUtil.isConstructionCompanyUser(user) || TypeUtil.isLaborCompanyUser(user)) {
                                    T.showShort("该功能暂未开通");
                                }else{
                                    if(TypeUtil.hasEnter(user))
                                        SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
                                    else
                                        showDontEnterToast(user);
                                }

                            }
                            break;

                        case propertyPay:
                            if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre() != null) {
                                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                                // Company users open the wage list, construction and labor company
                                // users get a notice, and entered workers open their own wage
                                // detail for the current year and month, with the two wage tabs.
                                if (TypeUtil.isCompany(user)) {
                                    WageActivity.launchMe(getActivity(), null, true);
                                } else if (TypeUtil.isConstructionCompanyUser(user) || TypeUtil.isLaborCompanyUser(user)) {
                                    T.showShort("暂无该功能");
                                } else if (TypeUtil.hasEnter(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre())) {
                                        WorkData workData = new WorkData();
                                        workData.setUserProjectRole(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getUserRole());

                                        DetailActivity.launchMe(getActivity(), null, 0,
                                                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId(), true, workData
                                                , DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), TITLES_FOR_WAGES, null, false, "工资核对");
                                    }else
                                    showDontEnterToast(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre());
                            }
                            break;
                    }
                }
            });
            return view;

        }
    }

    private void initThread() {
        // Creates the handler and starts the rotation only once. Repeated calls from setTitle or
        // result handlers do nothing while a handler exists.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(m_noticeTask, NOTICE_SLEEP_TIME);
        }
    }

    private void stopThread() {
        if (handler != null) {
            // Removing pending callbacks before clearing the handler ends the self-reposting
            // chain. Nulling it lets initThread start the rotation again later.
            handler.removeCallbacks(m_noticeTask);
            handler = null;
        }
    }

    private Runnable m_noticeTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself before advancing the pager, so the notices rotate every
            // NOTICE_SLEEP_TIME ms until removeCallbacks stops the chain.
            handler.postDelayed(this, NOTICE_SLEEP_TIME);
            m_notice.setCurrentItem(m_notice.getCurrentItem() + 1);
        }
    };

}

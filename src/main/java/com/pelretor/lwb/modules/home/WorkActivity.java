/*
 * Builds the work dashboard screen. It reads the logged-in user and project from the preference
 * center and fills a header with the user's name, head image and entry status, plus a grid of menu
 * entries whose set depends on the user type. Banners come from an asynchronous request: they are
 * sorted, cached in preferences, and the cached copy is used when the request fails. Each onResume
 * recounts this month's sign-in records and shows the newest work log. A grid tap is matched back
 * to a title resource by its display text and then routed by user type and project flags; scan
 * results return through onActivityResult.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScaledImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.arcsoft.activity.PreviewActivity;
import com.pelretor.lwb.bean.Banner;
import com.pelretor.lwb.bean.BannerType;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkLog;
import com.pelretor.lwb.datareturn.ReturnNew;
import com.pelretor.lwb.modules.chat.activity.ChatListActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.modules.wallet.activity.PayActivity;
import com.pelretor.lwb.modules.wallet.activity.QrResultActivity;
import com.pelretor.lwb.modules.work.activity.ApplyActivity;
import com.pelretor.lwb.modules.work.activity.AttendReportActivity;
import com.pelretor.lwb.modules.work.activity.BackActivity;
import com.pelretor.lwb.modules.work.activity.ReviewActivity;
import com.pelretor.lwb.modules.work.activity.SignActivity;
import com.pelretor.lwb.modules.work.activity.SignListActivity;
import com.pelretor.lwb.modules.work.activity.WageActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work_log.activity.LogListActivity;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description:工作台页面
 */
public class WorkActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * initView assigns this field directly with findViewById, and setTitle writes the project name
     * into it.
     */
    @BindView(R.id.work_tv_title)
    TextView m_tvTitle;
    /**
     * Returns mPCenter, which stays null until the second statement of initView, so getData and
     * the other callers must run after that point.
     */
    protected AppPreferenceCenter getCenter() {
        return mPCenter;
    }

    private GridView work_gridView;
    /**
     * Backing list of the grid adapter. getData appends to it, and onItemClick indexes it by the
     * clicked position, so its order must match the order of the grid cells.
     */
    private List<Map<String, Object>> dataList;
    private SimpleAdapter mAdapter;
    private ImageView work_iv_head;
    private TextView mTvName, work_tv_status;
    /**
     * Read from preferences in initView and read again on each onResume. setStatus,
     * showDontEnterToast and the click routing all depend on it.
     */
    private User mUser;
    private BannerView mBanner;
    /**
     * Banner list from the last response with code 1, sorted ascending by sort value. It stays
     * null until such a response arrives.
     */
    private List<Banner> m_bannerInfos;
    private AppPreferenceCenter mPCenter;
    private Project mProject;
    private TextView work_month;
    private TextView work_attend_day;
    private TextView work_diary;
    /**
     * Today's date with a one-based month, because Calendar.MONTH is zero-based and one is added,
     * so March gives 3. These values feed the month label and the time range of the sign-log
     * request.
     */
    private int mYear, mMonth, mDay;
    /**
     * Replaced as a whole by each successful sign-log response. Its size is the attended-day count
     * shown on screen.
     */
    private List<UserSignLog> mLogs = new ArrayList<>();
    private LinearLayout work_ll_personinfo;
    private ScrollView m_scrollView;
    /**
     * Vertical offset that onResume scrolls the page back to.
     */
    private int m_currentY;

    /**
     * 图标
     */
    private int[] icon = {R.drawable.icon_work_item1,
            R.drawable.icon_work_item2, R.drawable.icon_work_item3,
            R.drawable.icon_work_item4, R.drawable.icon_work_item5,
            R.drawable.icon_work_item6, R.drawable.icon_work_item7,
            R.drawable.icon_work_item8, R.drawable.icon_work_item14};
    /**
     * 图标对应的标题
     */
    private int[] iconName = {R.string.title_work_item_1,
            R.string.title_work_item_2, R.string.title_work_item_3,
            R.string.title_work_item_4, R.string.title_work_item_5,
            R.string.title_work_item_6, R.string.title_work_item_7,
            R.string.title_work_item_8, R.string.title_work_item_13};
    /**
     * 所有菜单项的标题
     */
    private int[] iconName1 = {R.string.title_work_item_1,
            R.string.title_work_item_2, R.string.title_work_item_3,
            R.string.title_work_item_4, R.string.title_work_item_5,
            R.string.title_work_item_6, R.string.title_work_item_7,
            R.string.title_work_item_8, R.string.title_work_item_9,
            R.string.title_work_item_10, R.string.title_work_item_11,
            R.string.title_work_item_12, R.string.title_work_item_13};
    /**
     * Barcode format names handed to the scanner through list(). They are spelled as the ZXing
     * integration's format names.
     */
    public static final String UPC_A = "UPC_A";
    public static final String UPC_E = "UPC_E";
    public static final String EAN_8 = "EAN_8";
    public static final String EAN_13 = "EAN_13";
    public static final String RSS_14 = "RSS_14";
    public static final String CODE_39 = "CODE_39";
    public static final String CODE_93 = "CODE_93";
    public static final String CODE_128 = "CODE_128";
    public static final String ITF = "ITF";
    public static final String RSS_EXPANDED = "RSS_EXPANDED";
    public static final String QR_CODE = "QR_CODE";
    public static final String DATA_MATRIX = "DATA_MATRIX";
    public static final String PDF_417 = "PDF_417";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks views up, and setTitle must follow initView
        // because it reads mPCenter, which initView assigns.
        setContentView(R.layout.activity_work_new);
        initView();
        setTitle();
        // Registering lets onEvent receive EventManager events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to a destroyed activity and
        // balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Both the user and the center come from the same preference center. The user is used
        // right away for the header and for setStatus, so it must be non-null here.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Each field takes its value from a separate Calendar.getInstance call.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        m_scrollView = (ScrollView) findViewById(R.id.work_scroll_view);
        m_tvTitle = (TextView) findViewById(R.id.work_tv_title);
        mBanner = (BannerView) findViewById(R.id.work_slider);
        m_ivNoBanner = (ScaledImageView) findViewById(R.id.iv_work_top);
        work_ll_personinfo = (LinearLayout) findViewById(R.id.work_ll_personinfo);
        work_iv_head = (ImageView) findViewById(R.id.work_iv_head);
        mTvName = (TextView) findViewById(R.id.work_tv_name);
        work_tv_status = (TextView) findViewById(R.id.work_tv_status);
        work_gridView = (GridView) findViewById(R.id.work_gridView);
        work_month = (TextView) findViewById(R.id.work_month);
        work_attend_day = (TextView) findViewById(R.id.work_attend_day);
        work_diary = (TextView) findViewById(R.id.work_diary);
        // 设置头像
        ImageLoader.load(this, mUser.getHeadUrl(), work_iv_head);
        mTvName.setText(mUser.getName());
        // Only the status value sits inside the HTML font tag, so the "当前状态" label keeps its
        // default color.
        work_tv_status.setText(Html.fromHtml("当前状态: <font color='#56A8FF'>" + setStatus() + "</font>"));

        // The month label shows the one-based month number. The attended-day count starts at 0 and
        // is updated when setLogOwnData gets its response.
        work_month.setText(String.format(getResources().getString(R.string.title_num_attend), mMonth));
        work_attend_day.setText(String.format(getResources().getString(R.string.title_num_day), 0));

        dataList = new ArrayList<Map<String, Object>>();
        // Selects the menu variant for getData: 1 for non-company users, who also see the personal
        // info block; 2 for construction-company managers of the major company; 3 for all other
        // company users. Both company variants hide the personal block.
        int index;
        if (TypeUtil.isCompanyUser(getCenter().getUserInfoFromSharePre())) {
            // 建设方管理人员（主建）
            if (TypeUtil.isConstructionCompanyUser(getCenter().getUserInfoFromSharePre())
                    && TypeUtil.isConstructionCompanyManager(getCenter().getUserInfoFromSharePre())
                    && getCenter().getUserInfoFromSharePre().getProjectCompanyInfo().getIsMajorCompany() == 1) {
                index = 2;
                work_ll_personinfo.setVisibility(View.GONE);
            } else {// 其他企业用户
                index = 3;
                work_ll_personinfo.setVisibility(View.GONE);
            }
        } else {
            index = 1;
            work_ll_personinfo.setVisibility(View.VISIBLE);
        }
        // The adapter maps the "image" and "text" keys of each map onto the item's image and text
        // views. getData returns dataList itself, so the adapter and onItemClick share one list.
        mAdapter = new SimpleAdapter(this,
                getData(index), R.layout.listview_item_work, new String[]{
                "image", "text"}, new int[]{R.id.work_item_iv,
                R.id.work_item_tv});
        work_gridView.setAdapter(mAdapter);
        work_gridView.setOnItemClickListener(this);
        // Banners are requested once per creation, not on every resume.
        getBannerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the grid the full height of all its rows so the whole menu shows inside the scroll
        // view. It runs on each resume, after the adapter exists.
        setGridViewHeight(work_gridView);
        mAdapter.notifyDataSetChanged();
        // Reloads the user so the click routing sees any role change made on other screens.
        mUser = getCenter().getUserInfoFromSharePre();
        m_scrollView.smoothScrollTo(0, m_currentY);
        // Both requests are asynchronous and repeat on every resume, so the counts and the latest
        // log refresh after returning from other screens.
        setLogOwnData();
        initLogData();
    }


    /**
     * 退出登陆 关闭页面
     */
    public void onEvent(EventManager event) {
        // Only the logout type is handled. It finishes the hosting parent activity, not just this
        // one.
        if (event.getType() == EventManager.TYPE_LOGOUT) {
            getParent().finish();
        }
    }


    /**
     * 获取Banner数据
     */
    private void getBannerData() {
        // The project id goes in as a query parameter and the body is an empty JSON object. The
        // project id must be non-null because toString is called on it.
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/banner/searchByProject"
                        + String.format("?id=%s",
                        mPCenter.getProjectId().toString())
                , "{}", //请求参数，为一个json格式字符串
                new OkHttpClientManager.ResultCallback<ReturnNew>() {// 结果回调
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("Banner", request.toString());
                        // On a network error the banners cached by the last successful load are
                        // shown instead.
                        setOfflineBanner();
                    }

                    @Override
                    public void onResponse(ReturnNew returnNew) {
                        // Only code 1 replaces and sorts the list. With any other code
                        // m_bannerInfos keeps its earlier value, and setOnlineBanner falls back to
                        // the cache while it is null.
                        if (returnNew.getCode() == 1) {
                            m_bannerInfos = returnNew.getData().getBannerList();
                            Collections.sort(m_bannerInfos, new Comparator<Banner>() {
                                @Override
                                public int compare(Banner lhs, Banner rhs) {
                                    // Sorts ascending by sort value. Banners with sort 3 and 1
                                    // come out in the order 1, then 3.
                                    return lhs.getSort() - rhs.getSort();
                                }
                            });
                        }
                        setOnlineBanner();
                    }
                });
    }

    /**
     * Placeholder image shown in place of the banner view when there is nothing to show.
     */
    private ScaledImageView m_ivNoBanner;

    protected void setOfflineBanner() {
        // The cached list may be null or empty; setBannerDisplay then shows the placeholder.
        List<Banner> bannerInfos = mPCenter.getBannerInfoFromSharePre();
        setBannerDisplay(bannerInfos);
    }

    protected void setOnlineBanner() {
        // Null means no response with code 1 has arrived yet.
        if (m_bannerInfos == null) {
            setOfflineBanner();
            return;
        }
        // Copies the sorted server list into a new list, then saves that copy to preferences and
        // displays it.
        List<Banner> bannerInfos = new ArrayList<>();
        for (Banner banner : m_bannerInfos) {
            bannerInfos.add(banner);
        }
        mPCenter.setBannerInfoToSharePre(bannerInfos);
        setBannerDisplay(bannerInfos);
    }

    private void setBannerDisplay(final List<Banner> bannerInfos) {
        // A null or empty list takes the else branch, which shows the placeholder and hides the
        // banner view.
        if (bannerInfos != null && bannerInfos.size() != 0) {
            m_ivNoBanner.setVisibility(View.GONE);
            List<String> urls = new ArrayList<>();
            for (Banner banner : bannerInfos) {
                urls.add(banner.getImageUrl());
            }
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setUrls(urls);
            // The banner adapter is notified after new URLs are set, so the pager redraws with
            // them.
            mBanner.mBannerAdapter.notifyDataSetChanged();

            // The listener captures bannerInfos, so a click on position n reads the same list
            // whose URLs were shown, in the same sorted order.
            mBanner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void itemClick(int position) {
                    // A banner with no type ignores clicks. Bulletin opens the web view by
                    // bulletin id, Link opens it by URL with -1 as the last argument, and any
                    // other type does nothing.
                    if (bannerInfos.get(position).getType() == null)
                        return;
                    if (bannerInfos.get(position).getType().equals(BannerType.Bulletin)) {
                        WebViewActivity.launchMe(WorkActivity.this, null, bannerInfos.get(position).getBulletin().getId(), null, 0);
                    } else if (bannerInfos.get(position).getType().equals(BannerType.Link)) {
                        WebViewActivity.launchMe(WorkActivity.this, null, null, bannerInfos.get(position).getLink(), -1);
                    }
                }
            });
        } else {
            m_ivNoBanner.setVisibility(View.VISIBLE);
            m_ivNoBanner.setImageResource(R.drawable.no_banner);
            // Clears any click listener so the placeholder does not react to taps.
            m_ivNoBanner.setOnClickListener(null);
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Requests this user's sign-in records between the month start and month end that DateUtils
     * derives from mYear, mMonth and mDay, passing the token and project id in the query. The
     * number of records returned becomes the attended-day count.
     */
    private void setLogOwnData() {
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/userSignLog/searchByOwn"
                        + String.format("?token=%s&projectId=%s&beginTime=%d&endTime=%d", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), DateUtils.getTimesMonthStart(mYear,mMonth,mDay), DateUtils.getTimesMonthEnd(mYear,mMonth,mDay))
                , "{}", //请求参数，为一个json格式字符串
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult response) {
                        // If the code is not 1 or the list is null, both mLogs and the displayed
                        // count keep their earlier values.
                        if (response.getCode() == 1 && response.getUserSignLogList() != null) {
                            mLogs = response.getUserSignLogList();
                            work_attend_day.setText(String.format(getResources().getString(R.string.title_num_day), mLogs.size()));
                        }
                    }
                });
    }

    /**
     * 最新的工作日志（按创建时间倒序取第一条）
     */
    private void initLogData() {
        // Asks for one record (from 0, howmany 1), sorted by createTime descending and filtered by
        // the project and user ids in the JSON body, so the single result is the newest log.
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/workLog/search"
                + String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), 0, 1), String.format(
                "{\"projectId\":\"%s\",\"userId\":\"%s\"}", getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId())
                , new BaseResultCallback<HttpResult>() {

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    List<WorkLog> mlogs = response.getWorkLogList();
                    // 显示最新的一条工作日志
                    if (mlogs != null && mlogs.size() > 0) {
                        // Empty content shows a prompt to write a diary. When no log comes back
                        // the text is left unchanged.
                        work_diary.setText(mlogs.get(0).getContent().length() == 0 ? "未填写工作日记，赶紧去写一个吧" : mlogs.get(0).getContent());
                    }
                }
            }

        });
    }


    /**
     * 当前状态
     */
    private String setStatus() {
        // Starts as the empty string, which is returned for any status the switch does not list. A
        // null status is shown the same as NEW. ENTER and LEAVE append the entry or leave time in
        // milliseconds, formatted as yyyy.MM.dd, after the label.
        String mStatus = "";
        // Requires mUser and its user role to be non-null.
        UserProjectRoleStatus status = mUser.getUserRole().getStatus();
        if (status == null)
            mStatus = "未进场";
        else switch (status) {
            case NEW:
                mStatus = "未进场";
                break;
            case ENTER_APPLY:
                mStatus = "进场申请中";
                break;
            case ENTER:
                mStatus = "已进场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(mUser.getUserRole().getEnterTime()));
                break;
            case FINISH:
                mStatus = "已尾款结清";
                break;
            case LEAVE:
                mStatus = "已退场" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(mUser.getUserRole().getLeaveTime()));
                break;
            case LEAVE_APPLY:
                mStatus = "等待退场";
                break;
        }
        return mStatus;
    }

    /**
     * 菜单图表
     *
     * @param index 不同人员所要显示的项
     */
    private List<? extends Map<String, ?>> getData(int index) {
        // Builds one map per icon slot (nine slots) according to index, then filters and appends
        // entries. With index 1 all nine icon and title pairs go in unchanged. With index 2, slot
        // 0 takes title_work_item_9, slot 1 takes icon_work_item9 with title_work_item_11, and
        // slot 3 takes title_work_item_10.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            switch (index) {
                case 1:
                    map.put("image", icon[i]);
                    map.put("text", getResources().getString(iconName[i]));
                    dataList.add(map);
                    break;
                // 建设方管理人员（主建）
                case 2:
                    if (i == 1)
                        map.put("image", R.drawable.icon_work_item9);
                    else
                        map.put("image", icon[i]);
                    if (i == 0)
                        map.put("text", getResources().getString(R.string.title_work_item_9));
                    else if (i == 1)
                        map.put("text", getResources().getString(R.string.title_work_item_11));
                    else if (i == 3)
                        map.put("text", getResources().getString(R.string.title_work_item_10));
                    else
                        map.put("text", getResources().getString(iconName[i]));
                    dataList.add(map);
                    break;
                // 其他企业用户
                case 3:
                    // Variant 3 skips slots 0 and 3, leaving at most seven entries before
                    // filtering.
                    if (i == 0 || i == 3)
                        continue;
                    if (i == 1) {
                        map.put("image", R.drawable.icon_work_item9);
                        map.put("text", getResources().getString(R.string.title_work_item_11));
                    } else {
                        map.put("image", icon[i]);
                    }
                    map.put("text", getResources().getString(iconName[i]));
                    dataList.add(map);
                    break;

            }
        }
        // 去除进场审核、退场审核
        if (index == 3) {
            // Removes entries by comparing display text with literal strings, so it depends on the
            // resource strings matching these literals. Removal goes through the iterator so the
            // list can shrink while it is being walked.
            Iterator<Map<String, Object>> it = dataList.iterator();
            while (it.hasNext()) {
                Map<String, Object> map = it.next();
                if (map.get("text").equals("进场审核") || map.get("text").equals("退场审核"))
                    it.remove();
            }
        }
        // Every company user, in variant 2 or 3, loses the wage-check and living-expense entries,
        // again matched by text.
        if (TypeUtil.isCompanyUser(getCenter().getUserInfoFromSharePre())) {
            Iterator<Map<String, Object>> it = dataList.iterator();
            while (it.hasNext()) {
                Map<String, Object> map = it.next();
                if (map.get("text").equals("工资核对") || map.get("text").equals("生活费"))
                    it.remove();
            }
        }
        // Labor leaders get one extra team-sign entry appended after filtering, so it always sits
        // last in the grid.
        if (TypeUtil.isLaborLeader(getCenter().getUserInfoFromSharePre())
                || TypeUtil.isLaborLeaderUser(getCenter().getUserInfoFromSharePre())) {
            Map<String, Object> map_teamsign = new HashMap<String, Object>();
            map_teamsign.put("image", R.drawable.icon_work_item10);
            map_teamsign.put("text", getResources().getString(R.string.title_work_item_12));
            dataList.add(map_teamsign);
        }
        return dataList;
    }

    /**
     * 设置title
     */
    private void setTitle() {
        // The project read here is kept in mProject, whose flags the click and scan handling read
        // later.
        mProject = mPCenter.getProjectInfo();

        String title = null;
        if (mProject != null) {
            title = mProject.getName();
        }
        // The title changes only for a non-empty project name; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(title)) {
            m_tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // All approval and company ids show the same message. Only work_ll_diary opens a screen,
        // the log list.
        switch (v.getId()) {
            case R.id.work_approval_entry:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_approval_outstock:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_approval_purchase:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_approval_resource_r_s:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_company_department:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_company_resource:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_company_staff:
                com.pelretor.util.T.showShort("功能开发中,敬请期待");
                break;
            case R.id.work_ll_diary:
                LogListActivity.launchMe(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Finds which title resource the clicked cell shows by comparing its text with every
        // string in iconName1. The last match wins, and no match leaves index at -1, so the tap
        // does nothing. In variant 2, position 0 shows title_work_item_9's text, so index becomes
        // 8 and the entry-application branch runs.
        int index = -1;
        for (int i = 0; i < iconName1.length; i++) {
            if (dataList.get(position).get("text").equals(getResources().getString(
                    iconName1[i]))) {
                index = i;
            }
        }
        if (index != -1) {
            switch (iconName1[index]) {
                case R.string.title_work_item_1://进场申请审核
                case R.string.title_work_item_9://施工单位进场申请
                    // Checks run in order and the first matching user type wins. Users matching
                    // none fall through to ApplyActivity with their own role.
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        ReviewActivity.launchMe(this, null, ReviewActivity.TYPE_ENTER);
                    } else if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyOther(mUser)) {
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        // Construction companies open the detail screen with the construction
                        // titles and a null organization id, with their organization set on the
                        // WorkData.
                        DetailActivity.launchMe(this, null, 0, null, true, workData, BaseFragment.TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    } else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        // Other construction companies and labor companies open the labor titles
                        // and also pass their organization id.
                        DetailActivity.launchMe(this, null, 0, org.getId(), true, workData, BaseFragment.TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    } else
                        ApplyActivity.launchMe(this, null, mUser.getUserRole());
                    break;
                case R.string.title_work_item_10:// 退场申请审核
                case R.string.title_work_item_4:// 退场申请
                    //审核人
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        ReviewActivity.launchMe(this, null, ReviewActivity.TYPE_BACK);
                    } else if (mUser.getUserRole() != null) {
                        if (TypeUtil.hasEnter(mUser))
                            BackActivity.launchMe(this, null, mUser.getUserRole());
                        else {
                            showDontEnterToast(mUser);
                        }
                    }
                    break;
                case R.string.title_work_item_11:
                case R.string.title_work_item_2:// 考勤
                    //企业用户：仅建设方管理人员可查看考勤报表
                    if (TypeUtil.isCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
                    {
                        if (TypeUtil.isConstructionCompanyManager(mUser)) {
                            AttendReportActivity.launchMe(this, 1);
                        } else {
                            com.pelretor.util.T.showShort("该功能暂未开通");
                        }
                    }
                    //已进场人员签到
                    else if (TypeUtil.hasEnter(mUser))
                    {
                        // With no project, or with attendance disabled on the project, the tap
                        // does nothing.
                        if (mProject != null) {
                            if (mProject.isEnableAttendanceSys()) {
                                SignActivity.launchMe(WorkActivity.this, null, SignActivity.TYPE_WORK_ACTIVITY, null);
                            }
                        }
                    }
                    else {
                        showDontEnterToast(mUser);
                    }
                    break;
                case R.string.title_work_item_12:// 考勤审查
                    // Team sign review opens only when the project exists and has attendance
                    // enabled.
                    if (mProject != null) {
                        if (mProject.isEnableAttendanceSys()) {
                            SignListActivity.launchMe(this);
                        }
                    }
                    break;
                case R.string.title_work_item_13:// 人脸识别
                    if (mProject != null) {
                        // A face-search flag of 0 blocks the feature. Labor users are refused, and
                        // everyone else opens the preview with argument 1. A missing project makes
                        // the tap do nothing.
                        if (mProject.getEnableSearchPersonByFace() == 0) {
                            com.pelretor.util.T.showShort("暂未开通该功能");
                        } else {
                            if (TypeUtil.isLabor(mPCenter.getUserInfoFromSharePre())) {
                                com.pelretor.util.T.showShort("您不具有此权限");
                            } else {
                                PreviewActivity.launchMe(this, 1);
                            }
                        }
                    }
                    break;
                //本月工资
                case R.string.title_work_item_3:// 工资
                    // Company users open the wage screen. Construction-company and labor-company
                    // users get an unavailable message. Workers who have entered open detail tab 0
                    // for the current year and month, and the rest are shown why they cannot.
                    if (TypeUtil.isCompany(mUser)) {
                        WageActivity.launchMe(this, null, true);
                    } else if (TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
                        com.pelretor.util.T.showShort("暂无该功能");
                    } else if (TypeUtil.hasEnter(mUser)) {
                        WorkData workData = new WorkData();
                        workData.setUserProjectRole(mUser.getUserRole());
                        DetailActivity.launchMe(this, null, 0, mUser.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), com.pelretor.lwb.Constants.TITLES_FOR_MONEY, null, false, "工资核对");
                    } else
                        showDontEnterToast(mUser);
                    break;
                case R.string.title_work_item_5:// 工作日志
                    LogListActivity.launchMe(this);
                    break;
                case R.string.title_work_item_6:// 扫描二维码
                    // Starts the scanner with orientation unlocked and the listed formats. The
                    // result comes back through onActivityResult.
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setOrientationLocked(false);
                    integrator.setDesiredBarcodeFormats(list(UPC_A, UPC_E, EAN_8, EAN_13, RSS_14, CODE_39,
                            CODE_93, CODE_128, ITF, RSS_14, RSS_EXPANDED, QR_CODE, DATA_MATRIX, PDF_417));
                    integrator.initiateScan();
                    break;
                case R.string.title_work_item_7:// 生活费
                    if (TypeUtil.hasEnter(mUser)) {
                        WorkData workData = new WorkData();
                        workData.setUserProjectRole(mUser.getUserRole());
                        // Living expense uses tab 1 of the same detail screen that wages use with
                        // tab 0.
                        DetailActivity.launchMe(this, null, 1, mUser.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), com.pelretor.lwb.Constants.TITLES_FOR_MONEY, null, false, "生活费");
                    } else {
                        showDontEnterToast(mUser);
                    }
                    break;
                case R.string.title_work_item_8:// 聊天
                    ChatListActivity.launchMe(this);
                    break;
            }
        }

    }

    /**
     * Wraps the varargs in a fixed-size list that cannot be modified.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    private void showDontEnterToast(User user) {
        // A status step below 2 chooses the apply-first message. A missing role, a missing status,
        // or a step of 2 or more shows the already-left message.
        if (user.getUserRole() != null && user.getUserRole().getStatus() != null && user.getUserRole().getStatus().getStep() < 2)
            com.pelretor.util.T.showShort("请先申请进场方可使用该功能");
        else
            com.pelretor.util.T.showShort("您已退场 无法使用该功能");
    }

    /**
     * Sums the measured height of the first item in each row, assuming 3 columns, and sets that
     * sum as the grid's height, so the grid inside the ScrollView shows every row. With 10 items,
     * i takes 0, 3, 6 and 9, so four rows are measured.
     */
    public void setGridViewHeight(GridView gridview) {

        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter != null) {
            //一列3个
            int numColumns = 3;
            int totalHeight = 0;
            //判断i是否为一行的个数(3)的倍数
            for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
                //取每行第一个子项的高度
                View listItem = listAdapter.getView(i, null, gridview);
                // measure(0, 0) passes unspecified specs, so each item reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridview.getLayoutParams();
            params.height = totalHeight;
            gridview.setLayoutParams(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is parsed for every request code; parsing does not depend on the branch
        // below.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode != 33601) {
            // For any request code other than 33601, the title is refreshed from preferences,
            // which also updates mProject before the pay check below.
            setTitle();
            // 扫码结果
            if (intentResult != null) {
                String result;
                if (intentResult.getContents() != null) {
                    result = intentResult.getContents();
                    // When one-card pay is enabled, contents that start with "1_" and split into
                    // four parts on "_" open the pay screen; "1_a_b_c" qualifies. Any other
                    // contents open the QR result screen. A cancelled scan with null contents does
                    // nothing.
                    if (mProject != null && mProject.isEnableOneCardPay() && result.startsWith("1_") && result.split("_").length == 4)
                        PayActivity.launchMe(this, result);
                    else
                        QrResultActivity.launchMe(this, result);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

}

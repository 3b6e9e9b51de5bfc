/*
 * Drives a project dashboard screen. It takes the project passed in the intent, or else the one
 * stored in the session center. It decides which sections to show from the current user's role,
 * and fills them from asynchronous HTTP calls whose callbacks write straight into the bound views.
 * initView wires adapters, listeners and the date picker; for company accounts opening a specific
 * project, getUserToken first trades the company token for a project user and token. doInResume
 * then reloads messages, statistics, material transactions, the attendance chart and the banner on
 * every resume, and onClick routes tile taps to role-specific screens, mostly through
 * launchActivity. mProject, mUser and the center's stored token feed most requests, so they must
 * be set before those requests run.
 */
package com.pelretor.lwb.modules.work.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ListViewForScrollView;
import android.widget.RelativeLayout;
import android.widget.ScaledImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VerticalViewPager;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.SignAnalysisData;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserMessage;
import com.pelretor.lwb.bean.ne.user.UserMessageType;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.data.SharePreferencesChcahe;
import com.pelretor.lwb.modules.chat.activity.ChatListActivity;
import com.pelretor.lwb.modules.company.activity.EntranceStaticInfoActivity;
import com.pelretor.lwb.modules.home.ArticleActivity;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.lwb.modules.material_manager.activity.WarehouseManagerActivity;
import com.pelretor.lwb.modules.materiel.activity.WarehouseActivity;
import com.pelretor.lwb.modules.wallet.activity.PayActivity;
import com.pelretor.lwb.modules.wallet.activity.QrResultActivity;
import com.pelretor.lwb.modules.watch.activity.WatchListActivity;
import com.pelretor.lwb.modules.watch.adapter.WatchAdapter;
import com.pelretor.lwb.modules.watch.chart.SignAnalysisDataBarChart;
import com.pelretor.lwb.modules.watch.listener.WatchAdapterClickListener;
import com.pelretor.lwb.modules.work.adapter.LoadMeterAdapter;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.lwb.modules.work_log.activity.LogListActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import cyrarex.android.activities.extenders.IActivityExtender;

public class ProjectActivity extends BaseActivity
{
	/**
	 * Caps the message and article lists. It is the row limit of the local message query, the
	 * howmany parameter of the article request and the upper bound of both adapters' getCount, so
	 * at most four rows of either are shown.
	 */
	private static final int LIST_MAX_COUNT = 4;
	/**
	 * Intent extra key shared by launchMe, which writes the Project, and initView, which reads it
	 * back.
	 */
	private static final String INTENT_PROJECT = "project";
	/**
	 * Single tab title handed to DetailActivity from the entry tile for construction-company
	 * roles.
	 */
	private static final String[] TITLES_CONS = new String[] {"个人" };
	/**
	 * Two tab titles handed to DetailActivity from the entry tile for other-construction and
	 * labor-company roles.
	 */
	private static final String[] TITLES_LABOR = new String[] {"公司", "合同" };
	/**
	 * Delay in milliseconds before the first run of m_noticeTask and between its later runs.
	 */
	private static final int NOTICE_SLEEP_TIME = 5000;

	@BindView(R.id.slider)
	BannerView mBanner;
	@BindView(R.id.view_flipper)
	ViewFlipper mViewFlipper;
	@BindView(R.id.tv_date_select)
	TextView mTvDateSelect;
	@BindView(R.id.tv_back)
	TextView mTvBack;
	@BindView(R.id.lv_msg)
	ListView mLvMsg;
	@BindView(R.id.tv_apply)
	TextView mTvApply;
	@BindView(R.id.bar_chart)
	BarChart mChart;
	@BindView(R.id.rl_chart)
	RelativeLayout mRlChart;
	/** APP支持的条码格式： 一维条码格式：UPC-A，UPC-E，EAN-8，EAN-13，RSS 14, 三九码39，93码，128码，交叉二五码(ITF),RSS-14，RSS扩展码.
		二维码：QR_CODE,数据矩阵DATA_MATRIX,PDF_417 */
	// 产品条码
	public static final String UPC_A = "UPC_A";
	/**
	 * Each of these constants is a format name string passed to
	 * IntentIntegrator.setDesiredBarcodeFormats through list() in the scan tile branch of onClick.
	 */
	public static final String UPC_E = "UPC_E";
	// 国际商品条码
	public static final String EAN_8 = "EAN_8";
	public static final String EAN_13 = "EAN_13";
	public static final String RSS_14 = "RSS_14";
	// 39条码
	public static final String CODE_39 = "CODE_39";
	// 93条码
	public static final String CODE_93 = "CODE_93";
	// 128条码
	public static final String CODE_128 = "CODE_128";
	// 交叉二五条码
	public static final String ITF = "ITF";
	public static final String RSS_EXPANDED = "RSS_EXPANDED";
	// 二维码
	public static final String QR_CODE = "QR_CODE";
	public static final String DATA_MATRIX = "DATA_MATRIX";
	public static final String PDF_417 = "PDF_417";

	@BindView(R.id.tv_sign_count)
	TextView mTvSignCnt;
	@BindView(R.id.tv_contract)
	TextView mTvContract;
	@BindView(R.id.tv_wage)
	TextView mTvWage;
	@BindView(R.id.ll_infos)
	LinearLayout mLlInfos;
	@BindView(R.id.scroll)
	ScrollView mSLogin;
	@BindView(R.id.red_point)
	View mRedPoint;
	@BindView(R.id.iv_empty)
	ImageView mIvEmpty;
	// 装表计量
	@BindView(R.id.rl_load_meter)
	RelativeLayout mRlLoadMeter;
	@BindView(R.id.tv_project_infos)
	TextView mTvProjectInfos;
	@BindView(R.id.rl_project_watch)
	RelativeLayout mRlProjectWatch;
	@BindView(R.id.rv_watch)
	RecyclerView mRvWatch;
	@BindView(R.id.rv_load_meter)
	RecyclerView mRvLoadMeter;
	@BindView(R.id.tv_person)
	TextView mTvPerson;
	@BindView(R.id.tv_get_in_count)
	TextView mTvGetInCnt;
	@BindView(R.id.tt_luf)
	TextView tt_luf;
	@BindView(R.id.tt_mjkq)
	TextView tt_mjkq;
	@BindView(R.id.ll_project_res)
	LinearLayout mLlProjectRes;

	@BindView(R.id.project_iv_back)
	ImageView project_iv_back;

	private AppPreferenceCenter m_preferenceCenter;

	@BindView(R.id.et_sel_community_search)
	ImageView community_search;


	/**
	 * Grid adapter for the project's monitoring functions, filled by setProjectWatchInfos after
	 * getProjectById returns.
	 */
	private WatchAdapter mWatchAdapter;
	/**
	 * Rows of load meter entries for the date held in mYear/mMonth/mDay, replaced by each
	 * getLoadMeterData response.
	 */
	private LoadMeterAdapter mLoadMeterAdapter;

	// 装表计量根据日期获取数据
	private DatePickerDialog mDialog;

	// 用于存储消息推送类型
	private List<UserMessageType> mTypeList = new ArrayList<>();
	// 消息推送
	private List<UserMessage> mMessageList = new ArrayList<>();
	/**
	 * Reads mMessageList directly. doInResume replaces that list wholesale and getMessageData
	 * prepends to it, and both then notify this adapter.
	 */
	private MsgAdapter mAdapter;

	// 文章列表
	private ListViewForScrollView mLvArticle;
	/**
	 * Reads mArticles directly, so getArticleData only has to swap the list reference and notify.
	 */
	private ArticleAdapters mAAdapter;
	private List<Article> mArticles = new ArrayList<>();
	/**
	 * Draws attendance analysis into mChart; created once in initView and fed by
	 * getAnalysisSignData.
	 */
	private SignAnalysisDataBarChart mBarChart;

	private FrameLayout m_scrollView;
	private TextView m_tvTitle;
	/**
	 * Placeholder image shown in place of mBanner when the center's project has no cover pictures.
	 */
	private ScaledImageView m_ivNoBanner;

	private VerticalViewPager m_notice;

	private int m_currentY;

	/**
	 * Non-null exactly while the notice task is scheduled. initThread creates it only when null,
	 * so repeated calls do not stack callbacks, and stopThread clears it.
	 */
	private Handler handler;

	/**
	 * Reschedules itself every NOTICE_SLEEP_TIME ms and reads handler on each run. stopThread
	 * therefore removes the callback before nulling the field; a run after the field went null
	 * would throw NullPointerException.
	 */
	private Runnable m_noticeTask = new Runnable()
	{
		@Override
		public void run()
		{

			handler.postDelayed(this, NOTICE_SLEEP_TIME);
		}
	};


	/**
	 * Date used by the load meter query. mMonth is one-based (1 to 12), unlike Calendar.MONTH and
	 * the picker's monthOfYear, which start at 0.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	/**
	 * Project on screen: the one from the intent when opened through launchMe, otherwise whatever
	 * the center holds. Most requests call mProject.getId(), so it must be non-null before they
	 * run.
	 */
	private Project mProject;
	/**
	 * Current user. getUserToken replaces it with the project account, and doInResume rereads it
	 * from the center.
	 */
	private User mUser;
	/**
	 * Organization id sent to the company account request in getUserToken; initView picks it by
	 * role.
	 */
	private String mCompanyId;



	/**
	 * Stores static-info responses under userId_projectId_getStaticInfo, so the statistics panel
	 * can be filled before the network answers.
	 */
	private SharePreferencesChcahe mSharedPreferencesHelper;


	@Override
	public Integer getLayoutResId()
	{
		return R.layout.activity_project_new;
	}

	@Override
	public Integer getNameResId()
	{
		return R.string.tab_work;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo()
	{
		return null;
	}


	@Override
	protected void initView()
	{
		m_preferenceCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		// Null when the activity was not started with a project, which leads to the else branch
		// below.
		mProject = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
		mUser = getCenter().getUserInfoFromSharePre();
		mSharedPreferencesHelper = new SharePreferencesChcahe(this, "anhua");
		getCenter().getUserInfoFromSharePre();
		// Cache key for static info: user "u7" with project "p3" gives "u7_p3_getStaticInfo".
		// Without an intent project it uses the center's project id. initStaticInfo and
		// getUserToken build the same key shape, so what they store is found here.
		final String club_params = mUser.getId() + "_"
				+ (mProject != null ? mProject.getId() : getCenter().getProjectId())
				+ "_getStaticInfo";
		mSLogin.smoothScrollTo(0, 0);

		mYear = Calendar.getInstance().get(Calendar.YEAR);
		// Adds one so mMonth holds 1 to 12: a Calendar.MONTH of 2 is stored as 3.
		mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		mDay = Calendar.getInstance().get(Calendar.DATE);

		m_scrollView = (FrameLayout) findViewById(R.id.scrollview_homepage);
		mLvArticle = (ListViewForScrollView) findViewById(R.id.lv_article);
		m_ivNoBanner = (ScaledImageView) findViewById(R.id.iv_homepage_top);

		// Three ways into a specific project. A labor company already holds a usable token, so the
		// project becomes active at once and statistics and transactions load directly. Other
		// construction companies and all remaining roles first get a project account through
		// getUserToken, which then loads the same data. The two getUserToken branches differ only
		// in which organization id goes into mCompanyId.
		if (mProject != null)
		{
			project_iv_back.setVisibility(View.VISIBLE);
			if (TypeUtil.isLaborCompany(mUser))
			{
				getCenter().setProjectId(mProject.getId());
				getCenter().setProjectInfo(mProject);
				mCompanyId = mUser.getCompanyInfoId();
				initStaticInfo(getCenter().getUserTokenFromSharePre());
				getMaterialTransactionListData();
			}
			else if (TypeUtil.isOtherConstructionCompany(mUser))
			{
				mCompanyId = getCenter().getUserInfoFromSharePre().getCompanyInfoId();
				getUserToken();
			}
			else
			{
				mCompanyId = mProject.getCompanyId();
				getUserToken();
			}
		}
		else
		{
			project_iv_back.setVisibility(View.GONE);
			// With no intent project the screen shows the center's current project, which may
			// itself be null.
			mProject = getCenter().getProjectInfo();
		}

		m_tvTitle = (TextView) findViewById(R.id.tv_title);

		// setTitle reads both mProject and m_tvTitle, so it must come after both are set. It
		// starts the notice loop only when the project has a name.
		setTitle();

		mAdapter = new MsgAdapter();

		// Paired with the unregister in doInDestroy; while registered, onEvent receives
		// message-update and logout events.
		EventBus.getDefault().register(this);

		// Must run before any message row renders, since getTypeResId searches this list for row
		// icons.
		initTypeList();

		mLvMsg.setAdapter(mAdapter);
		// mIvEmpty is shown whenever the adapter count is zero.
		mLvMsg.setEmptyView(mIvEmpty);

		// Routes a tapped message by its type string. LEAVE is handled by role, LIVE_PAY opens the
		// wage check, SIGN_CONFIRM opens attendance management, and SIGN and SIGN_FINISH open the
		// sign screen; any other type does nothing. position indexes mMessageList directly, which
		// matches because the adapter shows the list's first rows in order.
		mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UserMessage userMessage = mMessageList.get(position);
				// Reads the user fresh from the center rather than using mUser.
				User user = getCenter().getUserInfoFromSharePre();
				if (UserMessageType.LEAVE.toString().equals(userMessage.getType()))
				{
					if (TypeUtil.isLaborLeader(user))// 如果是领班
					{
						// For labor leaders the message's object id names the worker; getLaborUser
						// opens the leave screen for that worker's role once its request returns.
						getLaborUser(userMessage.getObjectId());

					}
					else if (TypeUtil.isConstructionCompanyManager(user))// 如果是施工管理员账号
					{
						ReviewActivity.launchMe(getActivity(), null, ReviewActivity.TYPE_BACK);
					}
				}
				else if (UserMessageType.LIVE_PAY.toString().equals(userMessage.getType()))// 发放工资
				{
					WorkData workData = new WorkData();
					workData.setUserProjectRole(user.getUserRole());
					// Opens the wage check for the current year and month, with the user's own
					// project role attached through a new WorkData.
					DetailActivity.launchMe(getActivity(), null, 1,
							user.getId(),
							true, workData, DateUtils.getCurrentYear(),
							DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY,
							null, false, "工资核对");
				}
				else if (UserMessageType.SIGN_CONFIRM.toString().equals(userMessage.getType()))
				{
					launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
				}
				else if (UserMessageType.SIGN_FINISH.toString()
						.equals(userMessage.getType()))
				{
					SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
				}
				else if (UserMessageType.SIGN.toString().equals(userMessage.getType()))
				{
					SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
				}
			}
		});

		mWatchAdapter = new WatchAdapter(true);
		mWatchAdapter.setOnItemClickListener(new WatchAdapterClickListener(this, getCenter()));
		mLoadMeterAdapter = new LoadMeterAdapter();
		mLoadMeterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(final BaseQuickAdapter adapter, View view, final int position)
			{
				LoadMeterDetailActivity.launchMe(getActivity(), mLoadMeterAdapter.getItem(position));
			}
		});

		// Monitoring functions are laid out three per row.
		mRvWatch.setLayoutManager(new GridLayoutManager(this, 3));
		mRvWatch.setAdapter(mWatchAdapter);

		mBarChart = new SignAnalysisDataBarChart(mChart);

		mRvLoadMeter.setLayoutManager(new LinearLayoutManager(this));
		mRvLoadMeter.setAdapter(mLoadMeterAdapter);

		// Initial label is today's date, matching the mYear/mMonth/mDay values set above.
		mTvDateSelect.setText(DateUtils.getDateFormat("yyyy年MM月dd日", System.currentTimeMillis()));

		// The picker opens on today. On confirm it stores the chosen date with the month made
		// one-based, refetches the load meter list and relabels the button. Picking day 5 with
		// monthOfYear 0 stores mMonth 1, and the label pads both fields to 01月05日.
		mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				mYear = year;
				mMonth = monthOfYear + 1;
				mDay = dayOfMonth;
				// The fetch reads mYear/mMonth/mDay, so they must be assigned before this call.
				getLoadMeterData();
				mTvDateSelect.setText(String.format("%d年%02d月%02d日", mYear, mMonth, mDay));
			}
		}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DATE));

		mAAdapter = new ArticleAdapters();
		mLvArticle.setAdapter(mAAdapter);
		// Opens the tapped article by id in the web view; position stays within mArticles because
		// getCount never exceeds its size.
		mLvArticle.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				WebViewActivity.launchMe(getActivity(), null, mArticles.get(position).getId(),
						null, 1);
			}
		});

		// Articles load once per creation; doInResume does not reload them.
		getArticleData();
		mSLogin.fullScroll(ScrollView.FOCUS_UP);

		// Same role test doInResume uses for the chart and monitor sections.
		if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser))
		{
			community_search.setVisibility(View.VISIBLE);
		}
		else
		{
			community_search.setVisibility(View.GONE);
		}
		
		// Handled by the et_sel_community_search case in onClick.
		community_search.setOnClickListener(this);
		
		// Cached statistics fill the panel straight away. initStaticInfo, called here or from
		// getUserToken, overwrites them when the server answers.
		if (mSharedPreferencesHelper.contain(club_params)) {

			putStaticInfo((HttpResult) mSharedPreferencesHelper.getBean(club_params));

		}
	}


/**
 * Shows the project name and starts the notice loop only when the name is non-empty; otherwise the
 * title keeps its layout text. forResultOk also calls this after each result, and initThread's
 * null check keeps the loop from being scheduled twice.
 */
private  void setTitle()
	{
		String proectName = null;
		if (mProject != null)
		{
			proectName = mProject.getName();

		}
		if (!TextUtils.isEmpty(proectName))
		{
			m_tvTitle.setText(proectName);
			initDatas();
			initThread();
		}
	}

	/**
	 * Runs on every resume. Load meter workers see only the date-filtered meter list. Everyone
	 * else sees the dashboard when a token exists, along with the newest local messages. With a
	 * token and a project id they also get server messages, plus statistics unless they are a
	 * labor account. Construction-company roles also get the chart and monitor list, and all of
	 * them get the transaction ticker and the banner.
	 */
	@Override
	protected void doInResume()
	{
		// 装表计量角色判断
		super.doInResume();

		// Reread because getUserToken may have replaced the stored user since the last resume.
		mUser = getCenter().getUserInfoFromSharePre();

		if (TypeUtil.isLoadMeterWorker(mUser))
		{
			mSLogin.setVisibility(View.GONE);
			mRlLoadMeter.setVisibility(View.VISIBLE);
			getLoadMeterData();

		}
		else // 非装表
		{
			mRlLoadMeter.setVisibility(View.GONE);
			if (TextUtils.isEmpty(AppApplication.getInstance().getCenters().getPreferenceCenter()
					.getUserTokenFromSharePre()))
			{
				mSLogin.setVisibility(View.GONE);
			}
			else
			{
				mSLogin.setVisibility(View.VISIBLE);
				setApplyBackText();
			}
			// Replaces the shown list with the LIST_MAX_COUNT newest stored rows for this user;
			// getMessageData later prepends server rows to this same list.
			mMessageList = DataSupport.where("userId = ?", getCenter().getUserInfoFromSharePre().getId())
					.order("createTime desc").limit(LIST_MAX_COUNT).find(UserMessage.class);

			mAdapter.notifyDataSetChanged();
			// Both values are needed because the message and statistics requests put the token and
			// the project id in their query strings.
			if (!TextUtils.isEmpty(getCenter().getUserTokenFromSharePre())
					&& !TextUtils.isEmpty(mProject.getId()))
			{
				getMessageData();
				if (!TypeUtil.isLabor(mUser))
				{
					mLlInfos.setVisibility(View.VISIBLE);
					initStaticInfo(getCenter().getUserTokenFromSharePre());
				}
				else
				{
					mLlInfos.setVisibility(View.GONE);
				}

			}

			// 判断是否显示项目监控
			if (TypeUtil.isConstructionCompany(mUser)
					|| TypeUtil.isConstructionCompanyUser(mUser))
			{
				mRlChart.setVisibility(View.VISIBLE);
				mRlProjectWatch.setVisibility(View.VISIBLE);
				getAnalysisSignData();
				// Adds a search icon at the right edge. Bounds are set by hand because
				// setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, uses the
				// drawable's bounds as they are.
				Drawable drawable = getResources().getDrawable(R.drawable.search);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mTvProjectInfos.setCompoundDrawables(null, null, drawable, null);
				// The monitor list keeps its current visibility until this request reports a
				// project; it stays shown only when the project has at least one function.
				getProjectById(mProject.getId());
			}
			else
			{
				mTvProjectInfos.setCompoundDrawables(null, null, null, null);
				mRlChart.setVisibility(View.GONE);
				mRlProjectWatch.setVisibility(View.GONE);
			}
			getMaterialTransactionListData();
			mSLogin.smoothScrollTo(0, 0);

			// The banner uses the center's stored project rather than mProject, and needs
			// getCoverPicUrls to be non-null.
			Project project = getCenter().getProjectInfo();
			if (project != null && project.getCoverPicUrls().size() > 0)
			{
				mBanner.setVisibility(View.VISIBLE);
				m_ivNoBanner.setVisibility(View.GONE);
				mBanner.setUrls(project.getCoverPicUrls());
			}
			else
			{
				m_ivNoBanner.setVisibility(View.VISIBLE);
				m_ivNoBanner.setImageResource(R.drawable.no_banner);
				m_ivNoBanner.setOnClickListener(null);
				mBanner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Refreshes the red dot on pause, so a read flag set by the more button is reflected when the
	 * user comes back.
	 */
	@Override
	protected void doInPause()
	{
		super.doInPause();
		refreshState();
	}

	/**
	 * Calls initNotice, then scrolls the page back to the top.
	 */
	private void initDatas()
	{


		initNotice();

		mSLogin.smoothScrollTo(0, 0);
	}

	private void initNotice()
	{

	}

	/**
	 * Creates the handler and schedules the first notice run after NOTICE_SLEEP_TIME. It does
	 * nothing while a handler already exists, which makes repeated calls from setTitle and
	 * forResultCancel harmless.
	 */
	private void initThread()
	{
		if (handler == null)
		{
			handler = new Handler();
			handler.postDelayed(m_noticeTask, NOTICE_SLEEP_TIME);
		}
	}

	/**
	 * Cancels the pending notice run and drops the handler, so the next initThread call starts a
	 * fresh loop.
	 */
	private void stopThread()
	{
		if (handler != null)
		{
			handler.removeCallbacks(m_noticeTask);
			handler = null;
		}
	}

	/**
	 * Requests the first LIST_MAX_COUNT normal news articles for this project and user (from 0,
	 * howmany 4). Errors are ignored. Only a response with code 1 and a non-null list replaces
	 * mArticles; anything else keeps the old rows.
	 */
	private void getArticleData()
	{
		String url = String.format(
				"https://api.service.example/lwbaoproSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s&from=%d&howmany=%d", ArticleCategory.NEWS,
				ArticleSubCategory.NORMAL, mProject.getId(), getCenter().getUserInfoFromSharePre().getId(), 0, LIST_MAX_COUNT);

		OkHttpClientManager.postAsyn(url, "", new OkHttpClientManager.ResultCallback<HttpResult>()
		{
			@Override
			public void onError(Request request, Exception e)
			{

			}

			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1 && response.getArticleList() != null)
				{
					mArticles = response.getArticleList();
					mAAdapter.notifyDataSetChanged();
					mSLogin.smoothScrollTo(0, 0);
				}
			}
		});
	}

	/**
	 * Asks for the three latest material transactions of this user, or of the company for company
	 * users, and rebuilds the ticker. Two or more entries each get a row and the flipper cycles;
	 * one entry is shown still; none shows the empty layout.
	 */
	private void getMaterialTransactionListData()
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/materialTransaction/searchByUser" + String.format("?token=%s&projectId=%s&userId=%s&cnt=%d",
				getCenter().getUserTokenFromSharePre(), mProject.getId(),
				TypeUtil.isCompanyUser(mUser) ? mUser.getCompanyInfoId() : mUser.getId(), 3);

		OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>()
		{
			@Override
			public void onResponse(DataResult<WarehouseResult> response)
			{
				if (response.getCode() == 1)
				{
					// On code 1 the data object is read without a null check, so the server must
					// include it.
					WarehouseResult result = response.getData();
					List<MaterialTransaction> materialTransactionList = result.getMaterialTransactionList();
					// Old rows are removed first, so repeated calls from doInResume and
					// getUserToken do not pile up views.
					mViewFlipper.removeAllViews();
					if (materialTransactionList != null && materialTransactionList.size() > 1)
					{
						for (MaterialTransaction materialTransaction : materialTransactionList)
						{
							setMaterialTransactionView(materialTransaction);
						}
						mViewFlipper.startFlipping();
					}
					else if (materialTransactionList != null && materialTransactionList.size() == 1)
					{
						MaterialTransaction materialTransaction = materialTransactionList.get(0);
						setMaterialTransactionView(materialTransaction);
						mViewFlipper.stopFlipping();
					}
					else
					{
						View view = View.inflate(getActivity(), R.layout.view_flipper_empty, null);
						mViewFlipper.addView(view);
						mViewFlipper.stopFlipping();
					}
				}
			}
		});
	}

	/**
	 * Builds one ticker row. For SEND, the direction depends on whether this account is the owner:
	 * company users compare their company id, others their user id. The owner sees 发出 with the
	 * recipient's name; anyone else sees 收到 with the owner's name. ORDER gets a fixed label by
	 * account kind and leaves the name as inflated, and other types show the type's own name.
	 */
	private void setMaterialTransactionView(MaterialTransaction materialTransaction)
	{
		View view = View.inflate(getActivity(), R.layout.view_flipper, null);
		TextView date = (TextView) view.findViewById(R.id.tv_date);
		TextView nameText = (TextView) view.findViewById(R.id.tv_name_text);
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView materialNameText = (TextView) view.findViewById(R.id.tv_material_name_text);
		TextView materialName = (TextView) view.findViewById(R.id.tv_material_name);
		TextView count = (TextView) view.findViewById(R.id.tv_count);

		date.setText(DateUtils.getDateFormat("yyyy-MM-dd", materialTransaction.getTransactionTime()));
		materialNameText.setText(materialTransaction.getMaterialTypeName());
		materialName.setText(materialTransaction.getMaterialName());
		count.setText(materialTransaction.getFormatAmount());
		if (TransactionType.SEND.equals(materialTransaction.getType()))
		{
			if (TypeUtil.isCompanyUser(mUser))
			{
				if (mUser.getCompanyInfoId().equals(materialTransaction.getOwnerUserId()))
				{
					nameText.setText("发出");
					name.setText(materialTransaction.getToUserName());
				}
				else
				{
					nameText.setText("收到");
					name.setText(materialTransaction.getOwnerUserName());
				}
			}
			else
			{
				if (mUser.getId().equals(materialTransaction.getOwnerUserId()))
				{
					nameText.setText("发出");
					name.setText(materialTransaction.getToUserName());
				}
				else
				{
					nameText.setText("收到");
					name.setText(materialTransaction.getOwnerUserName());
				}
			}
		}
		else if (TransactionType.ORDER.equals(materialTransaction.getType()))
		{
			if (TypeUtil.isCompanyUser(mUser))
			{
				nameText.setText("入库");
			}
			else
			{
				nameText.setText("采购");
			}
		}
		else
		{
			nameText.setText(materialTransaction.getType().getName());
		}
		mViewFlipper.addView(view);
	}

	/**
	 * Posts a JSON body with the quoted project id and the selected year, month and day as bare
	 * numbers; with mMonth 1 and mDay 5 the body carries "month":1,"day":5. A response without a
	 * list keeps the previous rows.
	 */
	@SuppressLint("DefaultLocale")
	private void getLoadMeterData()
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/loadmeterInfo/search?token=" + getCenter().getUserTokenFromSharePre();
		String content = String.format("{\"projectId\":\"%s\",\"year\":%d,\"month\":%d,\"day\":%d}", mProject.getId(), mYear, mMonth,
				mDay);
		OkHttpClientManager.postAsyn(url, content, new BaseResultCallback<HttpResult>()
		{
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getLoadmeterInfoList() != null)
				{
					mLoadMeterAdapter.setNewData(response.getLoadmeterInfoList());
				}
			}
		});
	}

	/**
	 * Returns the given strings as a read-only list in the same order, keeping duplicates.
	 */
	private static List<String> list(String... values)
	{
		return Collections.unmodifiableList(Arrays.asList(values));
	}


	/**
	 * Fetches the full project only to read its monitoring functions. The result goes to
	 * setProjectWatchInfos and is never written to mProject.
	 */
	public void getProjectById(String id)
	{
		OkHttpClientManager.postAsyn(
				String.format("https://api.service.example/lwbaoproSvc/gwn/project/getById?id=%s", id), "",
				new BaseResultCallback<HttpResult>()
				{
					@Override
					public void onResponse(HttpResult response)
					{
						ProjectActivity.this.setProjectWatchInfos(response.getProject());
					}
				});
	}

	/**
	 * Remembers the project for the watch-list link, then shows the section only when there is at
	 * least one function. A null project changes nothing, so the section stays as doInResume left
	 * it.
	 */
	private void setProjectWatchInfos(Project project)
	{
		if (project != null)
		{
			mWatchProject = project;
			List<VillageFuncItem> funcItems = project.getMonitorFuncList();
			if (funcItems != null && funcItems.size() > 0)
			{
				mRlProjectWatch.setVisibility(View.VISIBLE);
				mWatchAdapter.setNewData(funcItems);
			}
			else
			{
				mRlProjectWatch.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the server list as pairs and reverses their order while keeping the order inside each
	 * pair: for items a,b,c,d the chart receives c,d,a,b. Lists of odd length are not drawn. An
	 * empty list skips the loop, so the chart is initialised with no data. Errors are ignored.
	 */
	private void getAnalysisSignData()
	{
		OkHttpClientManager.getAsyn("https://api.service.example/lwbaoproSvc/gwn/analysis/signStatic" + String.format("?projectId=%s", mProject.getId()),
				new OkHttpClientManager.ResultCallback<List<SignAnalysisData>>()
				{
					@Override
					public void onError(Request request, Exception e)
					{

					}

					@Override
					public void onResponse(List<SignAnalysisData> response)
					{
						List<SignAnalysisData> datas = new ArrayList<SignAnalysisData>();
						if (response != null)
						{
							int len = response.size();
							// 数据按两条一组倒序排列
							if (len % 2 != 1)
							{
								for (int i = len - 1; i >= 0; i -= 2)
								{
									datas.add(response.get(i - 1));
									datas.add(response.get(i));
								}
								mBarChart.initBarChart(datas);
								mBarChart.initBarChartData(datas);
							}
						}
					}
				});
	}

	public void onEvent(EventManager event)
	{
		// A message update triggers a fetch under the same token and project-id conditions used in
		// doInResume. Logout closes the parent activity, or this one when it has no parent.
		if (event.getType() == EventManager.TYPE_MSG_UPDATE
				&& !TextUtils.isEmpty(getCenter().getUserTokenFromSharePre())
				&& !TextUtils.isEmpty(mProject.getId()))
		{
			getMessageData();
		}
		if (event.getType() == EventManager.TYPE_LOGOUT)
		{
			(getParent() != null ? getParent() : ProjectActivity.this).finish();
		}
	}

	/**
	 * Stops the notice loop and leaves EventBus, so no scheduled run or posted event reaches the
	 * destroyed screen.
	 */
	@Override
	protected void doInDestroy()
	{
		super.doInDestroy();
		stopThread();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Loads the panel counts with the given token and caches a response with code 1 under the
	 * user_project key for the next creation. The key uses the center's user and project id; both
	 * callers set those before this call, so the key matches what initView and getUserToken read.
	 */
	private void initStaticInfo(String token)
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/project/getStaticInfo"
				+ String.format("?token=%s&projectId=%s", token, mProject.getId());

		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					putStaticInfo(response);
					User us = getCenter().getUserInfoFromSharePre();
					final String club_params = us.getId() + "_" + getCenter().getProjectId()
							+ "_getStaticInfo";
					mSharedPreferencesHelper.putBean(club_params,
							response);
				}
			}
		});
	}

	/**
	 * Fills the five count tiles and the salary tile. Total entries is derived: with 12 present
	 * and 3 gone it shows 在场 12, 总进场 15 and 退场 3. Every placeholder is %d, so these getters must
	 * return integer types or String.format throws IllegalFormatConversionException; cached
	 * responses go through the same path.
	 */
	private void putStaticInfo(HttpResult response)
	{

		mTvPerson.setText(String.format("在场：%d人\n总进场：%d人\n退场：%d人", response.getPeopleCnt(),
				(response.getPeopleCnt() + response.getPeopleLeaveCnt()), response.getPeopleLeaveCnt()));


		tt_luf.setText(String.format("上月\n应支付：%d人\n已支付：%d人", response.getPayCnt(), response.getHasPayCnt()));


		mTvWage.setText(String.format("在场合同：%d人\n总合同：%d人", response.getEnterContractCnt(),
				response.getContractCnt()));
		mTvContract.setText(String.format("已入场：%d人\n现场：%d人", response.getEntranceCnt(), response.getActiveCnt()));

		mTvSignCnt.setText(String.format("工作：%d人\n休息：%d人\n今日考勤：%d人", response.getSignWorkCnt(), response.getSignRestCnt(),
				response.getSignCnt()));

		mTvGetInCnt.setText(String.format("上月\n已付: %d元", response.getTotalSalary()));

	}

	/**
	 * Looks up the worker named in a leave message and opens the leave screen with that worker's
	 * role. A network error shows a toast; a code other than 1 does nothing.
	 */
	protected void getLaborUser(String id)
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/user/getById"
				+ String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), id,
						mProject.getId());

		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
		{
			@Override
			public void onError(Request request, Exception e)
			{
				Log.d("tagg", e.toString());
				T.showShort("网络请求失败");
			}

			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
					BackActivity.launchMe(getActivity(), null, response.getUser().getUserRole()); // 务工账号
			}
		});

	}

	/**
	 * Labels the entry and exit tiles for the current user: review for construction-company
	 * managers, apply and settle for everyone else.
	 */
	private void setApplyBackText()
	{
		if (TypeUtil.isConstructionCompanyManager(mUser))
		{
			mTvApply.setText("进场审核");
			mTvBack.setText("退场审核");
		}
		else
		{
			mTvApply.setText("进场申请");
			mTvBack.setText("退场结算");
		}
	}

	/**
	 * Trades the company token for a project-level account under mCompanyId. On code 1 the
	 * returned user and token become the session user in the center, with this project active. The
	 * dashboard is then shown, cached statistics fill in, and statistics and transactions are
	 * fetched with the new token. Errors and other codes leave the previous session unchanged.
	 */
	private void getUserToken()
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/companyAccount/get"
				+ String.format("?token=%s&organizationId=%s&projectId=%s", getCenter().getCompanyToken(),
						mCompanyId, mProject.getId());

		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
		{
			@Override
			public void onError(Request request, Exception e)
			{

			}

			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					mUser = response.getUser();
					getCenter().setUserInfoToSharePre(response.getUser());
					getCenter().setUserTokenToSharePre(response.getToken());
					getCenter().setProjectId(mProject.getId());
					getCenter().setProjectInfo(mProject);
					mSLogin.setVisibility(View.VISIBLE);
					setApplyBackText();
					// Same key shape as in initView, now built from the returned user's id.
					final String club_params = mUser.getId() + "_" + mProject.getId() + "_getStaticInfo";
					if (mSharedPreferencesHelper.contain(club_params))
					{
						putStaticInfo((HttpResult) mSharedPreferencesHelper.getBean(club_params));
					}
					initStaticInfo(response.getToken());
					getMaterialTransactionListData();
				}
			}
		});
	}

	/**
	 * Fetches unread messages for this project. A non-empty result is saved locally and placed at
	 * the front of the shown list, where it takes the visible slots first. It also clears the read
	 * flag and turns on the red dot.
	 */
	private void getMessageData()
	{
		String url = "https://api.service.example/lwbaoproSvc/gwn/s/userMessage/read"
				+ String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), mProject.getId());

		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
		{
			@Override
			public void onError(Request request, Exception e)
			{

			}

			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1
						&& response.getUserMessageList() != null
						&& response.getUserMessageList().size() != 0)
				{
					DataSupport.saveAll(response.getUserMessageList());
					mMessageList.addAll(0, response.getUserMessageList());
					mAdapter.notifyDataSetChanged();
					getCenter().setReadMsg(false);
					refreshState();
				}
			}
		});

	}

	/**
	 * The red dot is visible exactly when the center's read flag is false.
	 */
	private void refreshState()
	{
		if (getCenter().getReadMsg())
		{
			mRedPoint.setVisibility(View.GONE);
		}
		else
		{
			mRedPoint.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Dispatches taps by view id. Many tiles go through launchActivity with a tab position and a
	 * title. Others depend on role and on TypeUtil.hasEnter, and fall back to showDontEnterToast.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.et_sel_community_search:
				if (!TypeUtil.isLabor(mUser))
					PersonActivity.launchMe(this);
				break;
			case R.id.tv_title:
				// Stops the notice loop before leaving to pick another project; setTitle or
				// forResultCancel starts it again on return.
				if (mUser.getUserRole() != null)
				{
					stopThread();
					SelectCommunityActivity.launchMe(getActivity(),false);
				}
				break;
			case R.id.project_iv_back:
				finish();
				break;
			case R.id.ll_material_tool:
				// Opens only when the project enables material management. Company accounts manage
				// by company id, everyone else by user id.
				if (mProject.isEnableMaterielManage())
				{
					if (TypeUtil.isCompanyUser(mUser))
					{
						WarehouseManagerActivity.launchMe(getActivity(), mUser.getCompanyInfoId());
					}
					else
					{
						WarehouseActivity.launchMe(getActivity(), mUser.getId(), "");
					}
				}
				break;

			case R.id.iv_more:
				// Marks messages as read before opening the full list, so doInPause hides the red
				// dot.
				getCenter().setReadMsg(true);
				MsgActivity.launchMe(getActivity(), null);
				break;

			case R.id.rl_bottom_wages:
				launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳资管理");
				break;

			case R.id.rl_bottom_welfare:
				launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员管理");
				break;

			case R.id.btn_weight:
				LoadMeterActivity.launchMe(this);
				break;

			case R.id.rl_wages:
				// Company accounts get wage trial calculation, company sub-users a not-available
				// toast, and site-entered workers their own wage check; anyone else gets the
				// entry-status toast.
				if (TypeUtil.isCompany(mUser))// 工资试算
				{
					WageActivity.launchMe(getActivity(), null, true);
				}
				else if (TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
				{
					T.showShort("暂无该功能");
				}
				else if (TypeUtil.hasEnter(mUser))
				{

					WorkData workData = new WorkData();
					workData.setUserProjectRole(mUser.getUserRole());
					DetailActivity.launchMe(getActivity(), null, 0,
							mUser.getId(),
							true, workData, DateUtils.getCurrentYear(),
							DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY,
							null, false, "工资核对");
				}
				else
				{
					showDontEnterToast(mUser);
				}
				break;
			case R.id.rl_work_review:

				if (TypeUtil.isCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
				{
					T.showShort("该功能暂未开通");
				}
				else if (TypeUtil.hasEnter(mUser))
				{
					SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
				}
				else
				{
					showDontEnterToast(mUser);
				}
				break;
			case R.id.rl_chat:
				ChatListActivity.launchMe(this);
				break;

			case R.id.rl_wallet://扫一扫
				// Starts the scanner with rotation allowed; the scan result comes back through
				// forResultOk.
				IntentIntegrator integrator = new IntentIntegrator(this);
				integrator.setOrientationLocked(false);
				integrator.setDesiredBarcodeFormats(list(UPC_A, UPC_E, EAN_8, EAN_13, RSS_14, CODE_39, CODE_93, CODE_128, ITF, RSS_14,
						RSS_EXPANDED, QR_CODE, DATA_MATRIX, PDF_417));
				integrator.initiateScan();
				break;
			case R.id.rl_safe:
				launchActivity(2, Constants.TITLES_FOR_MANAGE, "安全管理");
				break;

			case R.id.rl_work_log:
				LogListActivity.launchMe(this);
				break;
			case R.id.rl_person:
				launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员管理");
				break;
			case R.id.rl_person_d://人员详情
				EntranceStaticInfoActivity.launchMe(this);
				break;

			case R.id.rl_wage_e://生活费
				launchActivity(4, Constants.TITLES_FOR_MANAGE, "生活费");
				break;

			case R.id.rl_wage://劳务费
				launchActivity(5, Constants.TITLES_FOR_MANAGE, "劳务费");
				break;

			case R.id.rl_wage_a://人工考勤
				launchActivity(3, Constants.TITLES_FOR_MANAGE, "人工考勤");
				break;


			case R.id.rl_in:
				// Construction-company managers review entries. Construction-company and other
				// construction roles open an entry application without an organization id, while
				// other-construction and labor-company roles pass their organization's id; every
				// remaining role gets the plain apply screen.
				if (TypeUtil.isConstructionCompanyManager(mUser))
				{
					ReviewActivity.launchMe(getActivity(), null, ReviewActivity.TYPE_ENTER);
				}
				else if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyOther(mUser))
				{
					WorkData workData = new WorkData();
					Organization organization = mUser.getCompanyInfo();
					workData.setOrganization(organization);
					DetailActivity.launchMe(getActivity(), null, 0,
							null, true, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(),
							false, "进场申请");
				}
				else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser))
				{
					WorkData workData = new WorkData();
					Organization organization = mUser.getCompanyInfo();
					workData.setOrganization(organization);
					DetailActivity.launchMe(getActivity(), null, 0,
							organization.getId(), true, workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(),
							false, "进场申请");
				}
				else
				{
					ApplyActivity.launchMe(getActivity(), null, mUser.getUserRole());
				}
				break;

			case R.id.rl_back:
				// Managers review exits. Other users need a role and site entry to settle; a user
				// with no role gets no response.
				if (TypeUtil.isConstructionCompanyManager(mUser))
				{
					ReviewActivity.launchMe(getActivity(), null, ReviewActivity.TYPE_BACK);
				}
				else
				{
					if (mUser.getUserRole() != null)
					{
						if (TypeUtil.hasEnter(mUser))
							BackActivity.launchMe(getActivity(), null, mUser.getUserRole());
						else
							showDontEnterToast(mUser);
					}
				}
				break;

			case R.id.rl_contract:
				launchActivity(1, Constants.TITLES_FOR_MANAGE, "合同管理");
				break;
			case R.id.rl_bottom_sign:
				launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
				break;
			case R.id.tv_watch_list:
				WatchListActivity.launchMe(this, mWatchProject);
				break;
			case R.id.tv_date_select:
				// The picker's result reloads the load meter list through its OnDateSetListener.
				mDialog.show();
				break;
			case R.id.tv_char_more:
				AttendReportActivity.launchMe(this, 1);
				break;
			case R.id.tv_info_more:
				if (mUser != null)
				{
					ArticleActivity.launchMe(getActivity(), null, mUser.getId(),
							getCenter().getProjectId());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Picks the text by the role's status step. A step below 2 gets the apply-first text; anything
	 * else, including a missing role or status, gets the already-left text. A step of 1 gives
	 * 请先申请进场方可使用该功能.
	 */
	private void showDontEnterToast(User user)
	{
		if (user.getUserRole() != null && user.getUserRole().getStatus() != null
				&& user.getUserRole().getStatus().getStep() < 2)
		{
			T.showShort("请先申请进场方可使用该功能");
		}
		else
		{
			T.showShort("您已退场 无法使用该功能");
		}
	}

	/**
	 * Chooses the detail screen by role in a fixed order, so a user matching several checks takes
	 * the first matching branch. position, titles and topTitle are passed on unchanged, and a user
	 * matching no branch gets no response.
	 */
	private void launchActivity(int position, String[] titles, String topTitle)
	{

		if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser))
		{
			ConsCompanyDetailActivity.launchMe(getActivity(), null, position, titles, topTitle);
		}
		else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isOtherConstructionCompanyManager(mUser)
				|| TypeUtil.isOtherConstructionCompanyUser(mUser))
		{
			WorkData workData = new WorkData();
			workData.setProjectCompany(mUser.getProjectCompanyInfo());
			// Without a project company record the account is reported as abnormal and nothing
			// opens.
			if (mUser.getProjectCompanyInfo() == null)
			{
				T.showShort("账号异常，请联系管理员");
			}
			else
			{
				ProjectLaborCompanyActivity.launchMe(getActivity(), null, position, workData,
						true, titles, topTitle);
			}
		}
		else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser))
		{
			WorkData workData = new WorkData();

			// Builds the labor company record from the leader info, so getProjectLaborLeaderInfo
			// and its labor company must be non-null for these accounts.
			ProjectLaborCompany projectLaborCompany = new ProjectLaborCompany();
			projectLaborCompany.setLaborLeader(mUser.getProjectLaborLeaderInfo());
			projectLaborCompany.setLaborCompany(mUser.getProjectLaborLeaderInfo().getLaborCompany());
			projectLaborCompany.setLaborCompanyId(mUser.getProjectLaborLeaderInfo().getLaborCompany().getId());
			workData.setProjectLaborCompany(projectLaborCompany);
			LaborLeaderDetailActivity.launchMe(getActivity(), null, position, workData, true,
					titles, topTitle);
		}
		else if (TypeUtil.isLaborLeader(mUser))
		{
			if (TypeUtil.hasEnter(mUser))
			{
				WorkData workData = new WorkData();
				workData.setUserProjectRole(mUser.getUserRole());
				LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
			}
			else
			{
				showDontEnterToast(mUser);
			}
		}
		else if (TypeUtil.isLaborLeaderUser(mUser))
		{
			if (TypeUtil.hasEnter(mUser))
			{
				WorkData workData = new WorkData();

				// When the leader info is missing, getParentUser fetches the leader and opens the
				// same screen with the leader's role once it returns.
				if (mUser.getProjectLaborLeaderInfo() != null)
				{
					workData.setProjectLaborLeader(mUser.getProjectLaborLeaderInfo());
					LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
				}
				else
				{
					getParentUser(mUser.getUserRole().getLaborLeaderId(), position, workData, titles, topTitle);
				}
			}
			else
			{
				showDontEnterToast(mUser);
			}
		}
		else if (TypeUtil.isLabor(mUser))
		{
			if (TypeUtil.hasEnter(mUser))
			{
				WorkData workData = new WorkData();
				workData.setUserProjectRole(mUser.getUserRole());
				DetailActivity.launchMe(getActivity(), null, position, mUser.getId(), true, workData, titles,
						ProjectContractType.LABORLEADER_LABOR.toString(), true, topTitle);
			}
			else
			{
				showDontEnterToast(mUser);
			}
		}
	}

	/**
	 * Message types with their own icons; getTypeResId gives every other type the system icon.
	 */
	private void initTypeList()
	{
		mTypeList.add(UserMessageType.DEFAULT);
		mTypeList.add(UserMessageType.LEAVE);
		mTypeList.add(UserMessageType.LEAVE_FINISH);
		mTypeList.add(UserMessageType.LIVE_PAY);
		mTypeList.add(UserMessageType.SIGN);
		mTypeList.add(UserMessageType.SIGN_CONFIRM);
		mTypeList.add(UserMessageType.SIGN_FINISH);
	}

	/**
	 * The parameters are captured by the anonymous callback, so they must stay effectively final.
	 * On code 1 the fetched user's role goes into workData before the labor detail screen opens;
	 * anything else opens nothing.
	 */
	public void getParentUser(String id, int position, WorkData workData, String[] titles,
			String topTitle)
	{
		String url =
				"https://api.service.example/lwbaoproSvc/gwn/s/user/getById" + String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), id,
						mProject.getId());

		OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>()
		{
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					User user = response.getUser();
					workData.setUserProjectRole(user.getUserRole());
					LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
				}
			}
		});
	}

	/**
	 * Set by setProjectWatchInfos; the watch-list tile passes null until that request has
	 * succeeded.
	 */
	private Project mWatchProject;

	/**
	 * Starts with request code 0, so the project screen is opened for a result by its caller.
	 */
	public static void launchMe(Activity from, Project project)
	{
		Intent intent = new Intent(from, ProjectActivity.class);
		intent.putExtra(INTENT_PROJECT, project);
		from.startActivityForResult(intent, 0);
	}

	/**
	 * Linear search comparing each enum's string form with the stored type string; unmatched or
	 * null types get the system icon.
	 */
	private int getTypeResId(String type)
	{
		for (UserMessageType userMessageType : mTypeList)
		{
			if (userMessageType.toString().equals(type))
			{
				return userMessageType.getResId();
			}
		}
		return R.drawable.icon_msg_system;
	}

	/**
	 * Rows come from mMessageList by position. getItem returns null, so click listeners index the
	 * list themselves.
	 */
	private class MsgAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Shows the smaller of the list size and LIST_MAX_COUNT: six messages show four, two
			// show two.
			return mMessageList.size() < LIST_MAX_COUNT ? mMessageList.size() : LIST_MAX_COUNT;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			UserMessage userMessage = mMessageList.get(position);
			ViewHolder holder = null;
			// Inflates a row only when none is recycled; reused rows keep their holder in the tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.listview_item_msg, null);
				holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_msg);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.msg.setText(userMessage.getContent());
			holder.icon.setImageResource(getTypeResId(userMessage.getType()));
			// Messages from today show only the time; older ones show the date.
			if (DateUtils.isToday(userMessage.getCreateTime()))
			{
				holder.date.setText(DateUtils.getDateFormat("HH:mm", userMessage.getCreateTime()));
			}
			else
			{
				holder.date.setText(DateUtils.getDateFormat("yyyy-MM-dd",
						userMessage.getCreateTime()));
			}
			return convertView;
		}

		class ViewHolder
		{
			TextView msg;
			ImageView icon;
			TextView date;
		}
	}

	/**
	 * Same pattern as MsgAdapter over mArticles, with title and creation date per row.
	 */
	private class ArticleAdapters extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Like the message list, capped at LIST_MAX_COUNT rows.
			return mArticles.size() < LIST_MAX_COUNT ? mArticles.size() : LIST_MAX_COUNT;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Article article = mArticles.get(position);
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.listview_item_article_homepage,
						null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(article.getTitle());
			holder.date.setText(DateUtils.getDateFormat("yyyy-MM-dd", article.getCreateTime()));
			return convertView;
		}

		class ViewHolder
		{
			TextView title;
			TextView date;
		}
	}



	/**
	 * Any request code except 33601 re-applies the title, restarting the notice loop when it is
	 * stopped, and then handles a scanner result. Contents that start with 1_ and split on
	 * underscores into exactly four parts go to payment when the project enables one-card pay; all
	 * other contents go to the generic result screen. Results the scanner parser does not
	 * recognise go to the superclass handler.
	 */
	@Override
	protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data)
	{
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (requestCode != 33601)
		{
			setTitle();

			if (result != null)
			{
				if (result.getContents() != null)
				{
					String contents = result.getContents();
					// 1_a_b_c splits into four parts and goes to payment; 1_a_b gives three and
					// goes to the result screen, as does any string not starting with 1_.
					if (mProject.isEnableOneCardPay() && contents.startsWith("1_") && contents.split("_").length == 4)
					{
						PayActivity.launchMe(getActivity(), contents);
					}
					else
					{
						QrResultActivity.launchMe(getActivity(), contents);
					}
				}
			}
			else
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void forResultCancel(IActivityExtender activity, int requestCode, int resultCode, Intent data)
	{
		super.forResultCancel(activity, requestCode, resultCode, data);
		// Restarts the notice loop after a cancelled return, such as backing out of the project
		// picker, which stopped it in onClick.
		initThread();
	}
}

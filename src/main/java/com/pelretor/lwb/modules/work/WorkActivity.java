/*
 * Shows the work tab: a login panel when no token is stored, otherwise role-specific buttons,
 * project statistics and the newest four messages. On each resume it reloads the user from
 * preferences, refills the message list from the local LitePal store, then, if a token and project
 * id exist, asks the server for new messages and, for non-labor users, for statistics. Server
 * messages are saved locally, put at the front of the list and clear the read flag that drives the
 * red point; an EventBus message-update event starts the same fetch. Button and message clicks
 * pick a destination screen from the user's role through TypeUtil checks tried in order.
 */
package com.pelretor.lwb.modules.work;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserMessage;
import com.pelretor.lwb.bean.ne.user.UserMessageType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.company.EntranceStaticInfoActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WorkActivity extends BaseActivity
{
	@BindView(R.id.rl_infos)
	RelativeLayout mRlInfos;
	@BindView(R.id.iv_empty)
	ImageView mIvEmpty;
	@BindView(R.id.lv_msg)
	ListView mLvMsg;
	@BindView(R.id.rl_logout)
	RelativeLayout mRlLogout;

	@BindView(R.id.scroll)
	ScrollView mSLogin;

	@BindView(R.id.red_point)
	View mRedPoint;

	@BindView(R.id.tv_get_in_count)
	TextView mTvGetInCnt;

	@BindView(R.id.tv_sign_count)
	TextView mTvSignCnt;

	@BindView(R.id.tv_person)
	TextView mTvPerson;

	@BindView(R.id.tv_wage)
	TextView mTvWage;

	@BindView(R.id.tv_contract)
	TextView mTvContract;

	@BindView(R.id.tv_back)
	TextView mTvBack;

	@BindView(R.id.tv_apply)
	TextView mTvApply;

	/**
	 * Shows at most LIST_MAX_COUNT rows of mMessageList; it is created in initView before the list
	 * view receives it.
	 */
	private MsgAdapter mAdapter;

	private List<UserMessageType> mTypeList = new ArrayList<>();
	/**
	 * Replaced by a fresh database query on every resume and extended at the front by server
	 * fetches; the adapter and the item click listener both index it by list position.
	 */
	private List<UserMessage> mMessageList = new ArrayList<>();
	/**
	 * Reloaded from preferences in doInResume; click handlers read it, so they see the user as of
	 * the last resume.
	 */
	private User mUser;
	/**
	 * Caps both the local database query and the adapter's row count.
	 */
	private static final int LIST_MAX_COUNT = 4;

	@Override
	public Integer getLayoutResId()
	{
		return R.layout.activity_work;
	}

	@Override
	public Integer getNameResId()
	{
		return R.string.tab_work;
	}

	@Override
	protected void initView()
	{
		mAdapter = new MsgAdapter();
		// Registered here and unregistered in doInDestroy, so onEvent receives message-update
		// events for the activity's whole life.
		EventBus.getDefault().register(this);
		// Must run before rows render, since getTypeResId searches this list to pick each row's
		// icon.
		initTypeList();
		mLvMsg.setAdapter(mAdapter);
		mLvMsg.setEmptyView(mIvEmpty);
		mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions stay below four because getCount caps the rows, and the message comes
				// from the list directly because getItem returns null.
				UserMessage message = mMessageList.get(position);
				User user = getCenter().getUserInfoFromSharePre();
				// Dispatch compares the message type string with each enum's toString; DEFAULT and
				// LEAVE_FINISH messages match no branch, so clicking them does nothing.
				if (UserMessageType.LEAVE.toString().equals(message.getType()))
				{
					if (TypeUtil.isLaborLeader(user))
					{
						// For a labor leader the message's object id names a user, who is fetched
						// before the leave screen opens with that user's role.
						getLaborUser(message.getObjectId());
					}
					else if (TypeUtil.isConstructionCompanyManager(user))
					{
						// Argument 2 is the same review screen the leave button opens for this
						// role.
						ReviewActivity.launchMe(getActivity(), null, 2);
					}
				}
				else if (UserMessageType.LIVE_PAY.toString().equals(message.getType()))
				{
					WorkData workData = new WorkData();
					workData.setUserProjectRole(user.getUserRole());
					// Opens the wage check for the clicking user for the current year and month.
					DetailActivity.launchMe(getActivity(), null, 1, user.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "工资核对");
				}
				else if (UserMessageType.SIGN_CONFIRM.toString().equals(message.getType()))
				{
					// Same target as the sign button: tab 3 of the management titles.
					launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
				}
				else if (UserMessageType.SIGN_FINISH.toString().equals(message.getType()))
				{
					SignActivity.launchMe(getActivity(), null, 102, null);
				}
				else if (UserMessageType.SIGN.toString().equals(message.getType()))
				{
					SignActivity.launchMe(getActivity(), null, 102, null);
				}
			}
		});
	}

	@Override
	protected void doInResume()
	{
		super.doInResume();
		// Read on each resume so a login or logout done elsewhere takes effect before any click.
		mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
		// An empty token means logged out: only the login panel shows, but the local message list
		// is still queried below.
		if (TextUtils.isEmpty(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()))
		{
			mSLogin.setVisibility(View.GONE);
			mRlLogout.setVisibility(View.VISIBLE);
		}
		else
		{
			mSLogin.setVisibility(View.VISIBLE);
			mRlLogout.setVisibility(View.GONE);

			// Managers review entries and leaves while other roles apply for them, so the two
			// buttons are relabeled.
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
		// Red point visibility follows the stored read flag, which getMessageData clears and the
		// more button sets.
		refreshState();
		// Newest first, limited to four; messages saved by earlier server fetches reappear here
		// because getMessageData stores them.
		mMessageList = DataSupport.where("userId = ?", getCenter().getUserInfoFromSharePre().getId()).order("createTime desc").limit(LIST_MAX_COUNT).find(UserMessage.class);
		mAdapter.notifyDataSetChanged();
		// Network loading needs both a token and a selected project; without either, only locally
		// stored messages appear.
		if (!TextUtils.isEmpty(getCenter().getUserTokenFromSharePre()) && !TextUtils.isEmpty(getCenter().getProjectId()))
		{
			getMessageData();

			// Labor users get neither the statistics panel nor the statistics request.
			if (TypeUtil.isLabor(mUser))
			{
				mRlInfos.setVisibility(View.GONE);
			}
			else
			{
				mRlInfos.setVisibility(View.VISIBLE);
				initStaticInfo();
			}
		}
	}

	/**
	 * EventBus delivers posted EventManager objects to this method by its name; only message
	 * updates with a token and project id start a fetch.
	 */
	public void onEvent(EventManager manager)
	{
		if (manager.getType() == EventManager.TYPE_MSG_UPDATE && !TextUtils.isEmpty(getCenter().getUserTokenFromSharePre()) && !TextUtils.isEmpty(getCenter().getProjectId()))
		{
			getMessageData();
		}
	}

	@Override
	protected void doInDestroy()
	{
		super.doInDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Posts the token and project id and, on code 1, fills the statistic texts. Total entered is
	 * on-site plus left: 12 on site and 3 left shows 15 in both the person and contract texts.
	 */
	private void initStaticInfo()
	{
		OkHttpClientManager.postAsyn("https://api.service.example/proSvc/gwn/s/project/getStaticInfo" + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId()), "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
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
							mTvPerson.setText(String.format("在场人数：%d人\n总进场：%d人\n退场人数：%d人", response.getPeopleCnt(), response.getPeopleCnt() + response.getPeopleLeaveCnt(), response.getPeopleLeaveCnt()));
							mTvWage.setText(String.format("本月\n应支付：%d人\n已支付：%d人", response.getPayCnt(), response.getHasPayCnt()));
							mTvContract.setText(String.format("总进场：%d人\n双方确认：%d人", response.getPeopleCnt() + response.getPeopleLeaveCnt(), response.getContractCnt()));
							mTvGetInCnt.setText(response.getEntranceCnt() + "人");
							mTvSignCnt.setText(response.getSignCnt() + "人");
						}
					}
				});
	}

	@SuppressWarnings("ResourceType")
	protected void getLaborUser(String userId)
	{
		OkHttpClientManager.postAsyn("https://api.service.example/proSvc/gwn/s/user/getById" + String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), userId,
				getCenter().getProjectId()), "{}", new OkHttpClientManager.ResultCallback<HttpResult>()
				{
					@Override
					public void onError(Request request, Exception e)
					{
						Log.d("tagg", e.toString());
					}

					@SuppressWarnings("ResourceType")
					@Override
					public void onResponse(HttpResult response)
					{
						if (response.getCode() == 1)
						{

							Log.d("tagg", "http://api.service.example/proSvc/gwn/s/user/getById" + String.format("?id=%s&projectId=%s", userId, getCenter().getProjectId()));
							BackActivity.launchMe(getActivity(), null, response.getUser().getUserRole());
						}
					}
				});
	}

	// New messages from the server are stored locally and put in front of the list.
	private void getMessageData()
	{
		OkHttpClientManager.postAsyn("https://api.service.example/proSvc/gwn/s/userMessage/read" + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId()), "{}",
				new OkHttpClientManager.ResultCallback<HttpResult>()
						{
							@Override
							public void onError(Request request, Exception e)
							{
							}

							@Override
							public void onResponse(HttpResult response)
							{
								// Nothing changes on error, a code other than 1 or an empty list,
								// so the red point is only raised when at least one message
								// arrives.
								if (response.getCode() == 1 && response.getUserMessageList() != null && response.getUserMessageList().size() != 0)
								{
									// Saved before prepending so the next resume's database query
									// includes them.
									DataSupport.saveAll(response.getUserMessageList());
									// Index 0 puts the new batch above older entries; since
									// getCount caps rows at four, a batch of five shows only its
									// first four and hides all older rows.
									mMessageList.addAll(0, response.getUserMessageList());
									mAdapter.notifyDataSetChanged();
									getCenter().setReadMsg(false);
									refreshState();
								}
							}
						});
	}

	/**
	 * Shows the red point whenever the stored read flag is false.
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

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo()
	{
		return new AppPatternLayoutInfo()
		{
			@Override
			public View createLeftNavigation(FrameLayout baseMainLeft)
			{
				// Supplies no left navigation view for this screen.
				return null;
			}
		};
	}

	@Override
	public void onClick(View v)
	{
		// Most buttons choose their screen from mUser's role; within each case the first matching
		// TypeUtil check wins.
		switch (v.getId())
		{
		case R.id.btn_login:
			LoginActivity.launchMe(getActivity(), null);
			break;
		case R.id.rl_bottom_wages:
			// The integer is the tab index passed on to the detail screen together with the title
			// array and heading.
			launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳资管理");
			break;
		case R.id.rl_bottom_sign:
			launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
			break;
		case R.id.rl_in:
		{
			// Managers get review with argument 1; construction company staff apply with the
			// one-tab TITLES_CONS and no organization id; other construction, labor company and
			// labor company users pass their organization id with TITLES_LABOR; anyone else opens
			// the apply screen with their project role.
			if (TypeUtil.isConstructionCompanyManager(mUser))
			{
				ReviewActivity.launchMe(getActivity(), null, 1);
			}
			else if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyOther(mUser))
			{
				WorkData workData = new WorkData();
				Organization org = mUser.getCompanyInfo();
				workData.setOrganization(org);

				DetailActivity.launchMe(getActivity(), null, 0, null, true, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
			}
			else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser))
			{
				WorkData workData = new WorkData();
				Organization org = mUser.getCompanyInfo();
				workData.setOrganization(org);

				DetailActivity.launchMe(getActivity(), null, 0, org.getId(), true, workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
			}
			else
			{
				ApplyActivity.launchMe(getActivity(), null, mUser.getUserRole());
			}
			break;
		}
		case R.id.rl_work_review:
		{
			// Company and company staff roles get a not-available toast; all others must have
			// entered the project before signing.
			if (TypeUtil.isCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
			{
				T.showShort("该功能暂未开通");
			}
			else if (!TypeUtil.hasEnter(mUser))
			{
				showDontEnterToast(mUser);
			}
			else
			{
				SignActivity.launchMe(getActivity(), null, 102, null);
			}
			break;
		}
		case R.id.rl_wages:
		{
			// Company users open the wage screen; staff roles get a toast; others need an entry
			// and then see their own current-month wage check.
			if (TypeUtil.isCompany(mUser))
			{
				WageActivity.launchMe(getActivity(), null, true);
			}
			else if (TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser))
			{
				T.showShort("暂无该功能");
			}
			else if (!TypeUtil.hasEnter(mUser))
			{
				showDontEnterToast(mUser);
			}
			else
			{
				WorkData workData = new WorkData();
				workData.setUserProjectRole(mUser.getUserRole());
				DetailActivity.launchMe(getActivity(), null, 0, mUser.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "工资核对");
			}
			break;
		}
		case R.id.rl_back:
			// Managers review leaves; other users with no project role get no response, and
			// without an entry they get the toast.
			if (TypeUtil.isConstructionCompanyManager(mUser))
			{
				ReviewActivity.launchMe(getActivity(), null, 2);
			}
			else if (mUser.getUserRole() != null)
			{
				if (TypeUtil.hasEnter(mUser))
				{
					BackActivity.launchMe(getActivity(), null, mUser.getUserRole());
				}
				else
				{
					showDontEnterToast(mUser);
				}
			}
			break;
		case R.id.iv_more:
			// Marks messages read before opening the message screen, so the red point hides on the
			// next resume.
			getCenter().setReadMsg(true);
			MsgActivity.launchMe(getActivity(), null);
			break;
		case R.id.rl_safe:
			launchActivity(2, Constants.TITLES_FOR_MANAGE, "安全管理");
			break;
		case R.id.rl_person:
			launchActivity(0, Constants.TITLES_FOR_MANAGE, "人员管理");
			break;
		case R.id.rl_contract:
			launchActivity(1, Constants.TITLES_FOR_MANAGE, "合同管理");
			break;
		case R.id.rl_wage:
			launchActivity(5, Constants.TITLES_FOR_MANAGE, "工资管理");
			break;
		case R.id.rl_sign:
			launchActivity(3, Constants.TITLES_FOR_MANAGE, "考勤管理");
			break;
		case R.id.rl_entrance:
			EntranceStaticInfoActivity.launchMe(this);
			break;
		}
	}

	private void showDontEnterToast(User user)
	{
		// A missing role or status, or a status step of 2 or more, gets the already-left toast;
		// lower steps get the apply-for-entry prompt, so step 1 prompts to apply and step 3 says
		// the user has left.
		if (user.getUserRole() == null || user.getUserRole().getStatus() == null || user.getUserRole().getStatus().getStep() >= 2)
		{
			T.showShort("您已退场 无法使用该功能");
		}
		else
		{
			T.showShort("请先申请进场方可使用该功能");
		}
	}

	/**
	 * Opens the management screen matching the user's role at tab position with the given titles
	 * and heading; a role matched by no branch gets no response. Labor leader, leader staff and
	 * labor roles also need an entry, otherwise showDontEnterToast explains why.
	 */
	private void launchActivity(int position, String[] titles, String topTitle)
	{
		if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser))
		{
			ConsCompanyDetailActivity.launchMe(getActivity(), null, position, titles, topTitle);
		}
		else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isOtherConstructionCompanyManager(mUser) || TypeUtil.isOtherConstructionCompanyUser(mUser))
		{
			WorkData workData = new WorkData();
			workData.setProjectCompany(mUser.getProjectCompanyInfo());
			ProjectLaborCompanyActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
		}
		else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser))
		{
			WorkData workData = new WorkData();

			// Builds a ProjectLaborCompany from the user's labor leader info so the leader detail
			// screen gets the leader, the company and its id.
			ProjectLaborCompany company = new ProjectLaborCompany();
			company.setLaborLeader(mUser.getProjectLaborLeaderInfo());
			company.setLaborCompany(mUser.getProjectLaborLeaderInfo().getLaborCompany());
			company.setLaborCompanyId(mUser.getProjectLaborLeaderInfo().getLaborCompany().getId());
			workData.setProjectLaborCompany(company);
			LaborLeaderDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
		}
		else if (TypeUtil.isLaborLeader(mUser))
		{
			if (!TypeUtil.hasEnter(mUser))
			{
				showDontEnterToast(mUser);
			}
			else
			{
				WorkData workData = new WorkData();
				workData.setUserProjectRole(mUser.getUserRole());
				LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
			}
		}
		else if (TypeUtil.isLaborLeaderUser(mUser))
		{
			if (!TypeUtil.hasEnter(mUser))
			{
				showDontEnterToast(mUser);
			}
			else
			{
				WorkData workData = new WorkData();
				// Leader staff send their leader's info when present, otherwise their own project
				// role.
				if (mUser.getProjectLaborLeaderInfo() != null)
				{
					workData.setProjectLaborLeader(mUser.getProjectLaborLeaderInfo());
				}
				else
				{
					workData.setUserProjectRole(mUser.getUserRole());
				}
				LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
			}
		}
		else if (TypeUtil.isLabor(mUser))
		{
			if (!TypeUtil.hasEnter(mUser))
			{
				showDontEnterToast(mUser);
			}
			else
			{
				WorkData workData = new WorkData();
				workData.setUserProjectRole(mUser.getUserRole());
				DetailActivity.launchMe(getActivity(), null, position, mUser.getId(), true, workData, titles, ProjectContractType.LABORLEADER_LABOR.toString(), true, topTitle);
			}
		}
	}

	/**
	 * Order only matters for lookup, where getTypeResId returns the icon of the first entry whose
	 * name matches.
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
	 * Linear search by enum string; an unknown or null type falls back to the system message icon.
	 */
	private int getTypeResId(String userMessageType)
	{
		for (UserMessageType type : mTypeList)
		{
			if (type.toString().equals(userMessageType))
			{
				return type.getResId();
			}
		}

		return R.drawable.icon_msg_system;
	}

	private class MsgAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Shows min(size, 4): six messages give four rows, two give two, and an empty list
			// lets the empty image show.
			return mMessageList.size() < LIST_MAX_COUNT ? mMessageList.size() : LIST_MAX_COUNT;
		}

		@Override
		public Object getItem(int position)
		{
			// The click listener reads mMessageList directly, so no item or id is needed here.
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
			ViewHolder holder;
			UserMessage message = mMessageList.get(position);
			// Reuses a recycled row through the ViewHolder stored in its tag, inflating the layout
			// only when no row is given.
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
			holder.msg.setText(message.getContent());
			holder.icon.setImageResource(getTypeResId(message.getType()));
			// Today's messages show only the time, such as 09:15; older ones show the full date.
			if (DateUtils.isToday(message.getCreateTime()))
			{
				holder.date.setText(DateUtils.getDateFormat("HH:mm", message.getCreateTime()));
			}
			else
			{
				holder.date.setText(DateUtils.getDateFormat("yyyy-MM-dd", message.getCreateTime()));
			}

			return convertView;
		}

		class ViewHolder
		{
			TextView msg;
			TextView date;
			ImageView icon;
		}
	}

	/**
	 * One tab for construction company staff entry applications; TITLES_LABOR gives two tabs to
	 * the other applicant roles.
	 */
	private static final String[] TITLES_CONS = new String[] { "个人" };
	private static final String[] TITLES_LABOR = new String[] { "公司", "合同" };
}

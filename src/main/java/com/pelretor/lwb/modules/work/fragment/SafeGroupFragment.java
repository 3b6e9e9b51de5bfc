/*
 * Shows safety statistics for one level of a project's organisation, chosen by the user type in
 * the arguments, inside a host activity whose class must match that type. initSafeData takes the
 * entity list from the host and posts to the searchStaticInfo endpoint. The callback pairs each
 * entity with the statistic whose user id matches, refills the lists the adapters were built on,
 * and then notifies the adapter. The construction-company, labor-company and labor-leader views
 * use the flat mWorkDatas list in mLvLogs, while the labor view groups rows by role type in mTypes
 * and mLabors for mLvLabors. Taps open the next level's detail activity, and the header row at
 * position or group 0 is handled separately.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.adapter.ConstructionCompanyAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborLeaderAdapter;
import com.pelretor.lwb.modules.work.adapter.ProjectLaborCompanyAdapter;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SafeGroupFragment extends BaseFragment
{
	/**
	 * Header bar and its title, made visible and titled only by the three flat-list cases; the
	 * LABOR case leaves them untouched.
	 */
	@BindView(R.id.rl_top) RelativeLayout mRlTop;
	@BindView(R.id.tv_title) TextView mTvTitle;
	/**
	 * Grouped list used only by the LABOR type; initSafeData hides it first and only the LABOR
	 * case shows it again.
	 */
	@BindView(R.id.lv_labors) ExpandableListView mLvLabors;
	/**
	 * Flat list for the other three types; the LABOR case hides it.
	 */
	@BindView(R.id.lv_logs) ListView mLvLogs;
	/**
	 * Handed to every request callback as its progress indicator.
	 */
	@BindView(R.id.bar) ProgressBar mBar;

	/**
	 * Token and project id are reread from preferences on each initSafeData call and inserted into
	 * each request URL.
	 */
	private String mToken;
	private String mProjectId;
	/**
	 * Host activity casts, each set only in its own switch case; the host must be of that class or
	 * the cast throws ClassCastException.
	 */
	private ConsCompanyDetailActivity mConsCompanyDetailActivity;
	private LaborDetailActivity mLaborDetailActivity;
	private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
	private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;

	/**
	 * Each adapter is created once, on the first load for its type, and is given the list objects
	 * below, which the response handlers clear and refill in place rather than replace.
	 */
	private ConstructionCompanyAdapter mConstructionCompanyAdapter;
	private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;
	private LaborLeaderAdapter mLaborLeaderAdapter;
	private LaborAdapter mLaborAdapter;

	/**
	 * Page argument passed to the detail launchers; the position-0 header branches in goNext pass
	 * 0 instead.
	 */
	private static final int FRAGMENT_PAGE = 2;
	/**
	 * Bundle keys written by the newInstance overloads and read by initSafeData and the click
	 * handlers.
	 */
	private static final String KEY_TOP_TITLE = "top_title";
	private static final String KEY_TITLES = "titles";
	private static final String KEY_DATA = "data";
	private static final String KEY_USER_TYPE = "user_type";
	private static final String KEY_COMPANY_ID = "company_id";
	private static final String KEY_IS_USER = "is_user";

	/**
	 * Group order for mLvLabors: index i is the role type of group i, and after setLaborData the
	 * header group is at index 0.
	 */
	private List<UserProjectRoleType> mTypes = new ArrayList<>();
	/**
	 * Rows of each group keyed by role type; a LinkedHashMap keeps groups in insertion order,
	 * matching mTypes.
	 */
	private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<>();
	/**
	 * Flat rows for mLvLogs; in the labor-company and labor-leader views index 0 is the header
	 * WorkData from the arguments, in the construction view every row is a company.
	 */
	private List<WorkData> mWorkDatas = new ArrayList<>();

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_safe_group;
	}

	@Override
	protected void initView()
	{
		// No expand indicator is drawn, because the listener below blocks toggling and
		// setLaborData expands every group itself.
		mLvLabors.setGroupIndicator(null);
		mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			/**
			 * 不允许父子列表二级列表的展开
			 */
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Consuming the click keeps the groups that setLaborData expanded from being
				// collapsed by a tap.
				return true;
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState)
	{
		super.onLazyInitView(savedInstanceState);
		// Loading starts here rather than in initView; initSafeData is public, and each call
		// reloads and rebuilds the lists.
		initSafeData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public void initSafeData()
	{
		// Hidden up front so that only the LABOR case below shows the grouped list.
		if (mLvLabors.getVisibility() == View.VISIBLE)
		{
			mLvLabors.setVisibility(View.GONE);
		}
		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		// KEY_USER_TYPE must be present, as both newInstance overloads ensure; switching on a null
		// enum throws NullPointerException.
		final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
		switch (type)
		{
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("建筑公司");
			// The host supplies the companies to match; this case reads neither KEY_DATA nor
			// KEY_IS_USER, so the short newInstance overload is enough for it.
			mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
			if (mConstructionCompanyAdapter == null)
			{
				mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.safe);
				mLvLogs.setAdapter(mConstructionCompanyAdapter);
			}
			setConstructionCompanyData(mConsCompanyDetailActivity.getProjectCompany());
			break;

		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("建筑公司");
			mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
			if (mProjectLaborCompanyAdapter == null)
			{
				mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.safe);
				mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
			}
			// The header WorkData from the arguments ends up at row 0 and must carry a
			// ProjectCompany, whose company id the response handler dereferences.
			setProjectLaborCompanyData(mProjectLaborCompanyActivity.getCompanies(), (WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;

		case LABORLEADER:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("劳务公司");
			mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
			if (mLaborLeaderAdapter == null)
			{
				mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas, getArguments().getBoolean(KEY_IS_USER), WorkType.safe);
				mLvLogs.setAdapter(mLaborLeaderAdapter);
			}
			// The header WorkData here must carry a ProjectLaborCompany, used both for matching
			// its statistic and for the position-0 tap.
			setProjectLaborLeaderData(mLaborLeaderDetailActivity.getLaborLeaders(), (WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;

		case LABOR:
			// Swaps which of the two lists is visible for the grouped labor view.
			mLvLabors.setVisibility(View.VISIBLE);
			mLvLogs.setVisibility(View.GONE);
			if (mLaborAdapter == null)
			{
				// The adapter holds mLabors and mTypes, which setLaborData clears and refills on
				// each load.
				mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes, getArguments().getBoolean(KEY_IS_USER), WorkType.safe);
				mLvLabors.setAdapter(mLaborAdapter);
			}
			mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
			setLaborData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
			break;

		default:
			break;
		}
		// Both listeners are attached on every call whatever the type, each replacing the one set
		// by an earlier call.
		mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// type is the final local read above, so taps route by the type of this load.
				goNext(position, type);
			}
		});

		mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				laborGoNext(groupPosition, childPosition);
				return true;
			}
		});
	}

	/**
	 * Routes a tap in the grouped list. Group 0 holds the header WorkData and opens DetailActivity
	 * as LABORLEADER_BOTH, keyed by the labor leader id when a ProjectLaborLeader is attached,
	 * otherwise by the role's user id. In other groups a GROUP_LEADER row opens
	 * LaborDetailActivity with the row itself, and any other role opens DetailActivity as
	 * LABORLEADER_LABOR keyed by the row's user id. Example: mTypes [TOP_LEADER, GROUP_LEADER, X]
	 * and a tap on group 2 child 0 opens DetailActivity for the first row of type X.
	 */
	protected void laborGoNext(int groupPosition, int childPosition)
	{
		/** 点击的是组长和普通劳务人员 */
		if (groupPosition != 0)
		{
			// mTypes turns the group index into the key of that group's row list in mLabors.
			if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER))
			{
				LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition), false,
						getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
			} else
			{
				// Rows outside group 0 are built from UserProjectRole values by setLaborData, so
				// getUserProjectRole is set for them.
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole()
						.getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_LABOR.toString(), true, getArguments().getString(KEY_TOP_TITLE));
			}
		} else
		{
			/** 点击的是班长 */
			if (mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader() != null)
			{
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition)
						.getProjectLaborLeader().getLaborLeaderId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
			} else
			{
				/** 点击的是小组长 */
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole()
						.getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
			}
		}
	}

	/**
	 * Routes a tap in the flat list by user type; position indexes mWorkDatas directly, so it
	 * relies on the adapter showing that list in order. In the labor-company and labor-leader
	 * views position 0 is the header inserted by the response handler and opens the process detail
	 * page with page 0, while other positions open the next level down.
	 */
	protected void goNext(int position, UserType type)
	{
		switch (type)
		{
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES),
					getArguments().getString(KEY_TOP_TITLE));
			break;

		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			if (position != 0)
			{
				LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			} else
			{
				/** 点击的是劳务公司,进入的是流程详情页 */
				final WorkData workData = mWorkDatas.get(position);
				// The header's company is copied into its organization so the detail page receives
				// it on the WorkData; this branch passes a null id, unlike the labor-leader branch
				// below.
				final Organization org = workData.getProjectCompany().getCompany();
				workData.setOrganization(org);
				DetailActivity.launchMe(getFragmentActivity(), null, 0, null, false, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(),
						false, "进场申请");

			}
			break;

		case LABORLEADER:
			/** 点击的是班组 */
			if (position != 0)
			{
				LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			} else
			{
				/** 点击的是劳务公司,进入的是流程详情页 */
				final WorkData workData = mWorkDatas.get(position);
				// Requires the header to carry a ProjectLaborCompany; its labor company becomes
				// the organization and that organization's id the detail id.
				final Organization org = workData.getProjectLaborCompany().getLaborCompany();
				workData.setOrganization(org);
				DetailActivity.launchMe(getFragmentActivity(), null, 0, org.getId(), false, workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(),
						false, "进场申请");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * 获取人员的安全统计数据
	 * 
	 * @param roles
	 * @param workData
	 * @param needEnsure
	 */
	protected void setLaborData(final List<UserProjectRole> roles, final WorkData workData, final boolean needEnsure)
	{
		// The four loaders share this endpoint and differ only in the type and staticType values;
		// the object id comes from KEY_COMPANY_ID.
		final String url = "https://www.labor-service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID),
				UserType.LABORLEADER, 2);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar)
		{
			@Override
			public void onResponse(HttpResult response)
			{
				// Only a response code of 1 touches the lists; any other code leaves the previous
				// content shown.
				if (response.getCode() == 1)
				{
					// Cleared in place because the adapter was built on these same objects.
					if (mTypes.size() > 0)
					{
						mTypes.clear();
					}
					if (mLabors.size() > 0)
					{
						mLabors.clear();
					}
					UserProjectRoleType topType;
					// The header group is TOP_LEADER_GROUP when the header has a
					// ProjectLaborLeader or its user is its own labor leader, else TOP_LEADER;
					// without a ProjectLaborLeader the header must have a UserProjectRole, or
					// getUserId is called on null.
					if (workData.getProjectLaborLeader() != null)
					{
						topType = UserProjectRoleType.TOP_LEADER_GROUP;
						mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
					} else
					{
						if (workData.getUserProjectRole().getUserId().equals(workData.getUserProjectRole().getLaborLeaderId()))
						{
							mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
							topType = UserProjectRoleType.TOP_LEADER_GROUP;
						} else
						{
							mTypes.add(0, UserProjectRoleType.TOP_LEADER);
							topType = UserProjectRoleType.TOP_LEADER;
						}
					}

					List<WorkData> list = new ArrayList<>();
					// Takes the first statistic whose user id matches either the header role's
					// user id or its labor leader's id; if none matches the header keeps no
					// statistic.
					for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
					{
						if (workData.getUserProjectRole() != null && roleStatic.getUserId().equals(workData.getUserProjectRole().getUserId()))
						{
							workData.setRoleStatic(roleStatic);
							break;
						} else
						{
							if (workData.getProjectLaborLeader() != null && workData.getProjectLaborLeader().getLaborLeader().getId().equals(roleStatic.getUserId()))
							{
								workData.setRoleStatic(roleStatic);
								break;
							}
						}
					}
					list.add(workData);
					mLabors.put(topType, list);
					// Each role joins the group of the first type in its type list, so that list
					// must be non-empty; a known type gets the row appended, a new type appends a
					// group to mTypes. Example: topType TOP_LEADER and roles r1, r2, r3 typed A,
					// B, A give mTypes [TOP_LEADER, A, B] and groups TOP_LEADER [header], A [r1,
					// r3], B [r2]. A role whose first type equals topType is appended after the
					// header in group 0.
					for (UserProjectRole projectRole : roles)
					{
						if (mLabors.size() == 0)
						{
							List<WorkData> role = new ArrayList<>();
							final WorkData data = new WorkData();
							data.setUserProjectRole(projectRole);
							for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
							{
								if (projectRole.getUserId().equals(roleStatic.getUserId()))
								{
									data.setRoleStatic(roleStatic);
									break;
								}
							}
							role.add(data);
							mLabors.put(projectRole.getTypeList().get(0), role);
							mTypes.add(projectRole.getTypeList().get(0));
						} else
						{
							if (mLabors.containsKey(projectRole.getTypeList().get(0)))
							{
								WorkData data = new WorkData();
								data.setUserProjectRole(projectRole);
								for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
								{
									if (projectRole.getUserId().equals(roleStatic.getUserId()))
									{
										data.setRoleStatic(roleStatic);
										break;
									}
								}

								mLabors.get(projectRole.getTypeList().get(0)).add(data);
							} else
							{
								List<WorkData> role = new ArrayList<>();
								WorkData data = new WorkData();
								data.setUserProjectRole(projectRole);
								for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
								{
									if (projectRole.getUserId().equals(roleStatic.getUserId()))
									{
										data.setRoleStatic(roleStatic);
										break;
									}
								}
								role.add(data);
								mLabors.put(projectRole.getTypeList().get(0), role);
								mTypes.add(projectRole.getTypeList().get(0));
							}
						}

					}

					// The adapter is notified before expanding so it reports the new groups; every
					// group index in mTypes is then expanded, and since group clicks are consumed
					// they stay open.
					mLaborAdapter.notifyDataSetChanged();
					if (mLvLabors != null)
					{
						for (int i = 0; i < mTypes.size(); i++)
						{
							/** 展开所有分组 */
							mLvLabors.expandGroup(i);
						}
					}
				}
			}
		}, this);

	}

	/**
	 * 获取劳务班组的安全统计数据
	 * 
	 * @param leaders
	 */
	private void setProjectLaborLeaderData(final List<ProjectLaborLeader> leaders, final WorkData workData, final boolean needEnsure)
	{
		// Statistics for the labor-leader view, requested with type LABORCOMPANY and staticType 2.
		final String url = "https://www.labor-service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID),
				UserType.LABORCOMPANY, 2);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar)
		{
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					if (mWorkDatas.size() > 0)
					{
						mWorkDatas.clear();
					}

					// One row per leader, matched by laborLeaderId; this loop has no break, so
					// when several entries match, the last one wins.
					for (ProjectLaborLeader leader : leaders)
					{
						WorkData data = new WorkData();
						data.setProjectLaborLeader(leader);
						for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
						{
							if (roleStatic.getUserId().equals(leader.getLaborLeaderId()))
							{
								data.setRoleStatic(roleStatic);
							}
						}
						mWorkDatas.add(data);
					}
					for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
					{
						// The header must carry a ProjectLaborCompany and likewise takes the last
						// entry matching its labor company id.
						if (workData.getProjectLaborCompany().getLaborCompanyId().equals(roleStatic.getUserId()))
						{
							workData.setRoleStatic(roleStatic);
						}
					}
					// Inserted at 0 after the rows so goNext's position-0 branch means the header.
					// Example: leaders L1, L2 give [header, L1, L2], and a tap at position 2 opens
					// L2 in LaborDetailActivity.
					mWorkDatas.add(0, workData);
					mLaborLeaderAdapter.notifyDataSetChanged();
				}
			}
		}, this);
	}

	/**
	 * 获取项目内的劳务公司的安全统计数据
	 * 
	 * @param companies
	 */
	private void setProjectLaborCompanyData(final List<ProjectLaborCompany> companies, final WorkData workData, final boolean needEnsure)
	{
		// Statistics for the labor-company view, requested with type CONSTRUCTIONCOMPANY and
		// staticType 2.
		final String url = "https://www.labor-service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID),
				UserType.CONSTRUCTIONCOMPANY, 2);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar)
		{
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					if (mWorkDatas.size() > 0)
					{
						mWorkDatas.clear();
					}
					// One row per labor company, taking the first statistic whose user id equals
					// the labor company id; rows without a match keep no statistic.
					for (ProjectLaborCompany projectLaborCompany : companies)
					{
						WorkData data = new WorkData();
						data.setProjectLaborCompany(projectLaborCompany);
						for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
						{
							if (projectLaborCompany.getLaborCompanyId().equals(roleStatic.getUserId()))
							{
								data.setRoleStatic(roleStatic);
								break;
							}
						}
						mWorkDatas.add(data);
					}
					for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
					{
						// The header is matched by its construction company id and then placed at
						// index 0, ahead of the labor companies.
						if (workData.getProjectCompany().getCompanyId().equals(roleStatic.getUserId()))
						{
							workData.setRoleStatic(roleStatic);
							break;
						}
					}
					mWorkDatas.add(0, workData);
					mProjectLaborCompanyAdapter.notifyDataSetChanged();
				}
			}
		}, this);
	}

	/**
	 * 请求建筑公司的统计数据
	 */
	private void setConstructionCompanyData(final List<ProjectCompany> companies)
	{
		// Same endpoint and type as the labor-company request, but with staticType 1.
		final String url = "https://www.labor-service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID),
				UserType.CONSTRUCTIONCOMPANY, 1);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar)
		{
			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					if (mWorkDatas.size() > 0)
					{
						mWorkDatas.clear();
					}
					// No header row is added here, so every position in goNext maps to a company
					// and opens ProjectLaborCompanyActivity.
					for (ProjectCompany projectCompany : companies)
					{
						WorkData data = new WorkData();
						data.setProjectCompany(projectCompany);
						// The row is added before its statistic is looked up.
						mWorkDatas.add(data);
						// The list holds the same object updated below, so the later setRoleStatic
						// still shows once notifyDataSetChanged runs.
						for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList())
						{
							if (projectCompany.getCompanyId().equals(roleStatic.getUserId()))
							{
								data.setRoleStatic(roleStatic);
								break;
							}
						}
					}
					mConstructionCompanyAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Stores only id, type, titles and top title; a missing KEY_IS_USER reads as false and
	 * KEY_DATA as null, so this overload suits the construction-company types, the only ones that
	 * read neither.
	 */
	public static SafeGroupFragment newInstance(final String id, final UserType type, final String[] titles, String topTitle)
	{
		final SafeGroupFragment fragment = new SafeGroupFragment();
		final Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, id);
		bundle.putSerializable(KEY_USER_TYPE, type);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Full variant for the labor-company, labor-leader and labor types, which need the header
	 * WorkData and the is-user flag besides the common arguments.
	 */
	public static SafeGroupFragment newInstance(final String id, final UserType type, final WorkData data, final boolean isUser, final String[] titles, final String topTitle)
	{
		final SafeGroupFragment fragment = new SafeGroupFragment();
		final Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, id);
		bundle.putSerializable(KEY_USER_TYPE, type);
		bundle.putBoolean(KEY_IS_USER, isUser);
		bundle.putSerializable(KEY_DATA, data);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

}

/*
 * Shows the people or companies linked to one project entry, using a flat list or a grouped
 * expandable list depending on the UserType in the fragment arguments. initPersonData reads the
 * project id and token from preferences and casts the host activity to the detail activity that
 * matches the type. It takes that activity's companies, leaders or roles and posts a statistics
 * query. Each response callback rebuilds the shared mWorkDatas list (or the mTypes/mLabors pair
 * for LABOR) and notifies the adapter bound to it. In the labor company and labor leader cases the
 * WorkData from the arguments is inserted as row 0, so goNext handles position 0 apart from the
 * other rows. Row and child clicks launch the next detail screen, forwarding the titles and top
 * title from the arguments.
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

public class PersonGroupFragment extends BaseFragment {

	/**
	 * Argument keys written by the newInstance overloads and read back in initPersonData,
	 * laborGoNext, goNext and the query builders.
	 */
	private static final String KEY_COMPANY_ID = "company_id";
	private static final String KEY_USER_TYPE = "user_type";
	private static final String KEY_IS_USER = "is_user";
	private static final String KEY_TITLES = "titles";
	private static final String KEY_TOP_TITLE = "top_title";
	private static final String KEY_DATA = "data";
	/**
	 * Passed unchanged as the page argument of every launchMe call made from this fragment.
	 */
	private static final int FRAGMENT_PAGE = 0;

	private String mToken;
	private String mProjectId;

	@BindView(R.id.lv_logs)
	ListView mLvLogs;
	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.rl_top)
	RelativeLayout mRlTop;

	private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;

	/**
	 * Group order for the expandable list: index i is group position i and also the key of that
	 * group in mLabors, so the two must be kept in step.
	 */
	private List<UserProjectRoleType> mTypes = new ArrayList<>();
	private ConsCompanyDetailActivity mConsCompanyDetailActivity;

	private ConstructionCompanyAdapter mConstructionCompanyAdapter;

	private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;

	private LaborLeaderDetailActivity mLaborLeaderDetailActivity;

	private LaborLeaderAdapter mLaborLeaderAdapter;

	/**
	 * Shared backing list for whichever flat adapter the user type selects; the adapter is built
	 * over this same instance, so handlers clear and refill it in place instead of replacing it.
	 */
	private List<WorkData> mWorkDatas = new ArrayList<>();

	/**
	 * Children per group; LinkedHashMap keeps its keys in insertion order, which matches the order
	 * they are appended to mTypes.
	 */
	private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<UserProjectRoleType, List<WorkData>>();
	private LaborDetailActivity mLaborDetailActivity;

	@BindView(R.id.lv_labors)
	ExpandableListView mLvLabors;
	private LaborAdapter mLaborAdapter;

	@Override
	protected void initView() {
		mLvLabors.setGroupIndicator(null);// 去掉默认带的箭头
		// Consuming every group click stops a tap from collapsing a group, so the groups expanded
		// after loading stay open.
		mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);

		// Data loads on lazy init, once the bound views exist; initPersonData is public and can
		// run again to reload, because each response handler clears its lists before refilling
		// them.
		initPersonData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initPersonData() {
		// The expandable list starts hidden so that only the LABOR branch shows it.
		if (mLvLabors.getVisibility() == View.VISIBLE) {
			mLvLabors.setVisibility(View.GONE);
		}
		mProjectId = AppApplication.getInstance().getCenters()
				.getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters()
				.getPreferenceCenter().getUserTokenFromSharePre();

		// A switch on a null enum throws NullPointerException, so KEY_USER_TYPE must be present;
		// both newInstance overloads set it.
		final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
		switch (type) {
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			mRlTop.setVisibility(View.VISIBLE);
			// 建筑公司
			mTvTitle.setText("建筑公司");
			// This cast only succeeds when ConsCompanyDetailActivity hosts the fragment, otherwise
			// it throws ClassCastException; every branch below casts to its own activity type in
			// the same way.
			mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
			// 构造适配器
			if (mConstructionCompanyAdapter == null) {
				mConstructionCompanyAdapter = new ConstructionCompanyAdapter(
						getFragmentActivity(), mWorkDatas,
						WorkType.person);
				mLvLogs.setAdapter(mConstructionCompanyAdapter);
			}
			setConstructionCompanyData(mConsCompanyDetailActivity
					.getProjectCompany());
			break;
		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			mRlTop.setVisibility(View.VISIBLE);
			// 建筑公司
			mTvTitle.setText("建筑公司");
			mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
			// 构造适配器
			if (mProjectLaborCompanyAdapter == null) {
				mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(
						getFragmentActivity(), mWorkDatas,
						WorkType.person);
				mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
			}
			// Only the six-argument newInstance sets KEY_DATA and KEY_IS_USER, so labor company,
			// labor leader and labor pages must be built with that overload.
			setProjectLaborCompanyData(
					mProjectLaborCompanyActivity.getCompanies(),
					(WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;
		case LABORLEADER:
			// 劳务公司
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("劳务公司");
			mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
			// 构造适配器
			if (mLaborLeaderAdapter == null) {
				// Unlike the other flat adapters, this one also takes the KEY_IS_USER flag, which
				// is fixed when the adapter is first built.
				mLaborLeaderAdapter = new LaborLeaderAdapter(
						getFragmentActivity(), mWorkDatas,
						getArguments().getBoolean(KEY_IS_USER), WorkType.person);
				mLvLogs.setAdapter(mLaborLeaderAdapter);
			}

			setProjectLaborLeaderData(
					mLaborLeaderDetailActivity.getLaborLeaders(),
					(WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;

		case LABOR:
			// LABOR data is grouped by role type, so this branch swaps the flat list for the
			// expandable one.
			mLvLabors.setVisibility(View.VISIBLE);
			mLvLogs.setVisibility(View.GONE);
			// 构造适配器
			if (mLaborAdapter == null) {
				// LaborAdapter gets the mLabors and mTypes instances that setLaborData refills,
				// plus this fragment.
				mLaborAdapter = new LaborAdapter(getFragmentActivity(),
						mLabors, mTypes, getArguments().getBoolean(KEY_IS_USER), WorkType.person, this);
				mLvLabors.setAdapter(mLaborAdapter);
			}
			mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
			setLaborData(mLaborDetailActivity.getLabors(),
					(WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;
		default:
			break;
		}

		// The listener captures the type read above, so row clicks are routed by the type as it
		// was on this call.
		mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goNext(position, type);
			}
		});

		// Child clicks are consumed here and routed by group and child position; group clicks were
		// already blocked in initView.
		mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				laborGoNext(groupPosition, childPosition);
				return true;
			}
		});
	}

	protected void laborGoNext(int groupPosition, int childPosition) {
		// Group 0 is the top group that setLaborData creates from the argument WorkData, plus any
		// roles sharing its type. When an entry carries a ProjectLaborLeader it is opened by labor
		// leader id, otherwise by its role's user id.
		if (groupPosition == 0) {
			if (mLabors.get(mTypes.get(groupPosition)).get(childPosition)
					.getProjectLaborLeader() != null) {
				DetailActivity.launchMe(
						getFragmentActivity(),
						null,
						FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition))
								.get(childPosition).getProjectLaborLeader()
								.getLaborLeaderId(),
						false,
						mLabors.get(mTypes.get(groupPosition)).get(
								childPosition),
						getArguments().getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_BOTH.toString(), true,
						getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(
						getFragmentActivity(),
						null,
						FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition))
								.get(childPosition).getUserProjectRole()
								.getUserId(),
						false,
						mLabors.get(mTypes.get(groupPosition)).get(
								childPosition),
						getArguments().getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_BOTH.toString(), true,
						getArguments().getString(KEY_TOP_TITLE));
			}

		} else {
			String[] titles = getArguments().getStringArray(KEY_TITLES);
			// Group leaders open another LaborDetailActivity for their own entry. Every other role
			// type opens a person detail page tagged LABORLEADER_LABOR instead of
			// LABORLEADER_BOTH.
			if (mTypes.get(groupPosition).equals(
					UserProjectRoleType.GROUP_LEADER)) {
				LaborDetailActivity.launchMe(
						getFragmentActivity(),
						null,
						FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition)).get(
								childPosition),
						false,
						getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(
						getFragmentActivity(),
						null,
						FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition))
								.get(childPosition).getUserProjectRole()
								.getUserId(),
						false,
						mLabors.get(mTypes.get(groupPosition)).get(
								childPosition), getArguments()
								.getStringArray(KEY_TITLES),
						ProjectContractType.LABORLEADER_LABOR.toString(), true,
						getArguments().getString(KEY_TOP_TITLE));
			}
		}
	}

	/**
	 * Maps a flat-list position back to mWorkDatas, so positions must line up with the list as the
	 * last response built it.
	 */
	protected void goNext(int position, UserType type) {
		switch (type) {
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null,
					FRAGMENT_PAGE, mWorkDatas.get(position), false,
					getArguments().getStringArray(KEY_TITLES),
					getArguments().getString(KEY_TOP_TITLE));
			break;
		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			// Position 0 is the argument WorkData that setProjectLaborCompanyData puts at the head
			// of the list; its ProjectCompany's company is copied into the organization field
			// before the detail page opens.
			if (position == 0) {
				WorkData workData = mWorkDatas.get(position);
				Organization org = workData.getProjectCompany().getCompany();
				workData.setOrganization(org);

				DetailActivity.launchMe(getFragmentActivity(), null,
						FRAGMENT_PAGE, null, false, workData, TITLES_CONS,
						ProjectContractType.LABORCOMPANY.toString(), false,
						"进场申请");
			} else {
				// Rows after the head were built from ProjectLaborCompany entries, and each one
				// opens a labor leader detail screen.
				LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null,
						FRAGMENT_PAGE, mWorkDatas.get(position), false,
						getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			}
			break;
		case LABORLEADER:
			// As in the labor company case, row 0 is the argument WorkData; here the organization
			// comes from its ProjectLaborCompany, and that organization's id is passed as well.
			if (position == 0) {
				WorkData workData = mWorkDatas.get(position);
				Organization org = workData.getProjectLaborCompany()
						.getLaborCompany();
				workData.setOrganization(org);

				DetailActivity.launchMe(getFragmentActivity(), null,
						FRAGMENT_PAGE, org.getId(), false, workData,
						TITLES_LABOR, ProjectContractType.LABORCOMPANY
								.toString(), false, "进场申请");
			} else {
				LaborDetailActivity.launchMe(getFragmentActivity(), null,
						FRAGMENT_PAGE, mWorkDatas.get(position), false,
						getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			}
			break;
		// LABOR pages use the expandable list, whose clicks go to laborGoNext, so a flat-list
		// click does nothing here.
		case LABOR:

			break;
		}
	}

	/**
	 * Queries statistics with staticType 2 for the company id in the arguments. It then rebuilds
	 * mTypes and mLabors with the argument WorkData as the single child of group 0 and the roles
	 * grouped by type after it, and finally expands every group.
	 */
	protected void setLaborData(List<UserProjectRole> roles, WorkData workData,
			boolean needEnsure) {

		OkHttpClientManager.postAsyn("https://www.service.example/proSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d",
						mToken,mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.LABORLEADER, 2),
				"{}", new BaseResultCallback<HttpResult>(mBar) {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							// Only a response code of 1 changes anything; any other code leaves
							// the previous groups and their expansion as they were.
							UserProjectRoleType topType;
							if (mTypes.size() > 0) {
								mTypes.clear();
							}
							if (mLabors.size() > 0) {
								mLabors.clear();
							}
							// The top group is TOP_LEADER_GROUP when the entry carries a labor
							// leader record or when its role's user is its own labor leader, and
							// TOP_LEADER otherwise.
							if (workData.getProjectLaborLeader() != null) {
								topType = UserProjectRoleType.TOP_LEADER_GROUP;
								mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
							} else {
								// With no ProjectLaborLeader, workData must carry a
								// UserProjectRole with a user id, otherwise this line throws
								// NullPointerException.
								if(workData.getUserProjectRole().getUserId().equals(workData.getUserProjectRole().getLaborLeaderId())){
									mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
									topType = UserProjectRoleType.TOP_LEADER_GROUP;
								}else{									
									mTypes.add(0, UserProjectRoleType.TOP_LEADER);
									topType = UserProjectRoleType.TOP_LEADER;
								}
							}
							
							List<WorkData> list = new ArrayList<>();
							// Attaches the first statistics entry whose user id matches the
							// entry's role user or its labor leader's id; the loop stops at the
							// first match.
							for (UserProjectRoleStatic roleStatic : response
									.getUserProjectRoleStaticList()) {
								if(workData.getUserProjectRole() != null && workData.getUserProjectRole().getUserId()
										.equals(roleStatic.getUserId())){
									workData.setRoleStatic(roleStatic);
									break;
								}
								if(workData.getProjectLaborLeader() != null && workData.getProjectLaborLeader()
										.getLaborLeader().getId().equals(roleStatic.getUserId())){
									workData.setRoleStatic(roleStatic);
									break;
								}
								
							}
							list.add(workData);
							
							mLabors.put(topType, list);
							for (UserProjectRole projectRole : roles) {
								if (mLabors.size() == 0) {
									List<WorkData> role = new ArrayList<>();
									WorkData data = new WorkData();
									data.setUserProjectRole(projectRole);
									for (UserProjectRoleStatic roleStatic : response
											.getUserProjectRoleStaticList()) {
										if (projectRole.getUserId().equals(
												roleStatic.getUserId())) {
											data.setRoleStatic(roleStatic);
											break;
										}
									}
									role.add(data);
									mLabors.put(projectRole.getType(), role);
									mTypes.add(projectRole.getType());
								} else {
									// A role whose type is already a key joins that group; this
									// includes the top group when a role's type equals topType. A
									// new type starts a group and is appended to mTypes, so groups
									// follow first appearance. Example: roles of types A, B, A
									// after top T give mTypes [T, A, B], with two children under
									// A.
									if (mLabors.containsKey(projectRole
											.getType())) {
										WorkData data = new WorkData();
										data.setUserProjectRole(projectRole);
										for (UserProjectRoleStatic roleStatic : response
												.getUserProjectRoleStaticList()) {
											if (projectRole.getUserId().equals(
													roleStatic.getUserId())) {
												data.setRoleStatic(roleStatic);
												break;
											}
										}
										mLabors.get(projectRole.getType()).add(
												data);
									} else {

										List<WorkData> role = new ArrayList<>();
										WorkData data = new WorkData();
										data.setUserProjectRole(projectRole);
										for (UserProjectRoleStatic roleStatic : response
												.getUserProjectRoleStaticList()) {
											if (projectRole.getUserId().equals(
													roleStatic.getUserId())) {
												data.setRoleStatic(roleStatic);
												break;
											}
										}
										role.add(data);
										mLabors.put(projectRole.getType(), role);
										mTypes.add(projectRole.getType());
									}
								}
							}
							// The adapter is notified before groups are expanded, so the
							// expandable list knows the new group count.
							mLaborAdapter.notifyDataSetChanged();

							if (mLvLabors != null) {
								// Expands groups 0 through mTypes.size() - 1; with [T, A, B] that
								// is groups 0, 1 and 2.
								for (int i = 0; i < mTypes.size(); i++) {
									mLvLabors.expandGroup(i);
								}
							}
						}
					}
				}, this);

	}

	/**
	 * Queries statistics with staticType 1, then rebuilds mWorkDatas as the argument WorkData
	 * followed by one row per labor leader.
	 */
	private void setProjectLaborLeaderData(List<ProjectLaborLeader> leaders,
			WorkData workData, boolean needEnsure) {

		OkHttpClientManager.postAsyn("https://www.service.example/proSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d",
						mToken, mProjectId,getArguments().getString(KEY_COMPANY_ID), UserType.LABORCOMPANY, 1),
				"{}", new BaseResultCallback<HttpResult>(mBar) {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							if (mWorkDatas.size() > 0) {
								mWorkDatas.clear();
							}
							// Leader rows get no statistics attached; only the head row can
							// receive any.
							for (ProjectLaborLeader leader : leaders) {
								WorkData data = new WorkData();
								data.setProjectLaborLeader(leader);
								mWorkDatas.add(data);
							}
							// Only the first statistics entry is compared with the labor company
							// id, and an empty list skips the check. workData must carry a
							// ProjectLaborCompany, or the comparison throws NullPointerException.
							if (!response.getUserProjectRoleStaticList().isEmpty()
									&& workData
									.getProjectLaborCompany()
									.getLaborCompanyId()
									.equals(response
											.getUserProjectRoleStaticList()
											.get(0).getUserId())) {
								workData.setRoleStatic(response
										.getUserProjectRoleStaticList().get(0));
							}
							// Inserting at index 0 after the loop puts the argument entry first.
							// Example: leaders [A, B] give [workData, A, B], which matches
							// goNext's position-0 branch.
							mWorkDatas.add(0, workData);
							mLaborLeaderAdapter.notifyDataSetChanged();
						}
					}
				}, this);
	}

	/**
	 * Queries statistics with staticType 2, then lists the argument WorkData first, followed by
	 * one row per labor company, each matched to its statistics.
	 */
	private void setProjectLaborCompanyData(
			List<ProjectLaborCompany> companies, WorkData workData,
			boolean needEnsure) {

		OkHttpClientManager.postAsyn("https://www.service.example/proSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d",
						mToken,mProjectId, getArguments().getString(KEY_COMPANY_ID),
								UserType.CONSTRUCTIONCOMPANY, 2), "{}",
				new BaseResultCallback<HttpResult>(mBar) {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							if (mWorkDatas.size() > 0) {
								mWorkDatas.clear();
							}
							for (ProjectLaborCompany projectLaborCompany : companies) {
								WorkData data = new WorkData();
								data.setProjectLaborCompany(projectLaborCompany);
								// Each company takes the first statistics entry whose user id
								// equals its labor company id; a company with no match keeps no
								// statistics.
								for (UserProjectRoleStatic roleStatic : response
										.getUserProjectRoleStaticList()) {
									if (projectLaborCompany
											.getLaborCompanyId().equals(
													roleStatic.getUserId())) {
										data.setRoleStatic(roleStatic);
										break;
									}
								}
								mWorkDatas.add(data);
							}
							// The head entry is matched by its ProjectCompany's company id, so
							// workData must carry a ProjectCompany.
							for (UserProjectRoleStatic roleStatic : response
									.getUserProjectRoleStaticList()) {
								if (workData.getProjectCompany()
										.getCompanyId()
										.equals(roleStatic.getUserId())) {
									workData.setRoleStatic(roleStatic);
									break;
								}
							}
							// The head row is added last at index 0, so company rows start at
							// position 1 in goNext.
							mWorkDatas.add(0, workData);
							mProjectLaborCompanyAdapter.notifyDataSetChanged();
						}
					}
				}, this);
	}

	/**
	 * Queries statistics with staticType 1 and fills mWorkDatas with one row per project company,
	 * each matched by company id. There is no head row, so click positions map straight onto
	 * companies.
	 */
	private void setConstructionCompanyData(
			final List<ProjectCompany> companies) {
		OkHttpClientManager
				.postAsyn(
						"https://www.service.example/proSvc/gwn/s/userProjectRole/searchStaticInfo"
								+ String.format(
										"?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d",
										mToken, mProjectId,
										getArguments().getString(KEY_COMPANY_ID),
										UserType.CONSTRUCTIONCOMPANY, 1), "{}",
						new BaseResultCallback<HttpResult>(mBar) {
							@Override
							public void onResponse(HttpResult response) {
								if (response.getCode() == 1) {
									if (mWorkDatas.size() > 0) {
										mWorkDatas.clear();
									}
									for (ProjectCompany projectCompany : companies) {
										WorkData workData = new WorkData();
										workData.setProjectCompany(projectCompany);
										// The row is added before its statistics are set, and it
										// still shows them because the same object is updated in
										// place.
										mWorkDatas.add(workData);
										for (UserProjectRoleStatic roleStatic : response
												.getUserProjectRoleStaticList()) {
											if (projectCompany.getCompanyId()
													.equals(
															roleStatic.getUserId())) {
												workData.setRoleStatic(roleStatic);
												break;
											}
										}
									}
									mConstructionCompanyAdapter
											.notifyDataSetChanged();
								}
							}
						});
	}

	/**
	 * Sets only the company id, type, titles and top title; getBoolean(KEY_IS_USER) then reads
	 * false and get(KEY_DATA) reads null. Only the construction company branch reads neither key.
	 */
	public static PersonGroupFragment newInstance(String companyId,
			UserType userType, String[] titles, String topTitle) {
		PersonGroupFragment fragment = new PersonGroupFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, companyId);
		bundle.putSerializable(KEY_USER_TYPE, userType);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Sets every key that initPersonData and the click handlers read, including the WorkData that
	 * becomes the head row or top group.
	 */
	public static PersonGroupFragment newInstance(String companyId,
			UserType userType, WorkData data, boolean isUser, String[] titles,
			String topTitle) {
		PersonGroupFragment fragment = new PersonGroupFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, companyId);
		bundle.putSerializable(KEY_USER_TYPE, userType);
		bundle.putBoolean(KEY_IS_USER, isUser);
		bundle.putSerializable(KEY_DATA, data);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;

	}

	/**
	 * The layout must contain every view bound above: lv_logs, bar, tv_title, rl_top and
	 * lv_labors.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_person_group;
	}
}

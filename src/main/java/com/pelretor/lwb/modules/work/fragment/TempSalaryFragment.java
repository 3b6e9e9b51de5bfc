/*
 * Loads per-project temporary-salary statistics and lists them for one level of a drill-down:
 * construction companies, the labor companies under one company, the labor leaders under one labor
 * company, or the workers under one labor leader. onLazyInitView calls initTempSalaryData, which
 * reads the user_type argument, casts the host activity to the matching detail activity, binds one
 * adapter and calls the matching set*Data method. Each set*Data method posts to the same
 * statistics endpoint asynchronously, rebuilds the shared lists in place (mWorkDatas, or mTypes
 * with mLabors) and notifies the adapter that already holds them. Row clicks go to goNext or
 * laborGoNext, which open the next detail activity with the tapped WorkData and the titles passed
 * in.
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

/**
 * Must be created through one of the newInstance factories, because every loading and click path
 * reads from getArguments().
 */
public class TempSalaryFragment extends BaseFragment {

	/**
	 * Page index handed to every drill-down launchMe call; the header rows opened from goNext pass
	 * 0 instead.
	 */
	private static final int FRAGMENT_PAGE = 4;
	/**
	 * Bundle keys written by the newInstance factories and read back in every loading and click
	 * path.
	 */
	private static final String KEY_COMPANY_ID = "company_id";
	private static final String KEY_USER_TYPE = "user_type";
	private static final String KEY_IS_USER = "is_user";
	private static final String KEY_DATA = "data";
	private static final String KEY_TITLES = "titles";
	private static final String KEY_TOP_TITLE = "top_title";
	@BindView(R.id.rl_top)
	RelativeLayout mRlTop;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.lv_logs)
	ListView mLvLogs;
	@BindView(R.id.lv_labors)
	ExpandableListView mLvLabors;
	@BindView(R.id.bar)
	ProgressBar mBar;
	/**
	 * Only the adapter for the current user type is created. The three plain-list adapters share
	 * mWorkDatas, so whichever one is bound sees the rows the callbacks rebuild.
	 */
	private ConstructionCompanyAdapter mConstructionCompanyAdapter;
	private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;
	private LaborLeaderAdapter mLaborLeaderAdapter;
	private LaborAdapter mLaborAdapter;
	private String mToken;
	private String mProjectId;

	/**
	 * Group order for the worker view: mTypes.get(i) is the key of group i in mLabors.
	 * setLaborData clears and refills both together, and because mLabors is a LinkedHashMap its
	 * iteration order stays equal to the order in which keys were added to mTypes.
	 */
	private List<UserProjectRoleType> mTypes = new ArrayList<UserProjectRoleType>();
	private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<UserProjectRoleType, List<WorkData>>();
	/**
	 * The host activity, cast in initTempSalaryData. Each one supplies the child list that the
	 * matching set*Data method shows.
	 */
	private ConsCompanyDetailActivity mConsCompanyDetailActivity;
	private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;
	private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
	private LaborDetailActivity mLaborDetailActivity;
	/**
	 * Rows for the plain-list paths. In the labor-company and labor-leader paths, index 0 is the
	 * header WorkData taken from the arguments, and the later indexes are its children.
	 */
	private List<WorkData> mWorkDatas = new ArrayList<WorkData>();

	public TempSalaryFragment() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_temp_salary;
	}

	@Override
	protected void initView() {
		// Returning true from the group click listener consumes the tap, so the user cannot
		// collapse a group. setLaborData expands every group after each load.
		mLvLabors.setGroupIndicator(null);
		mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Loading starts here; initData only calls the base class.
		initTempSalaryData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	protected void initData() {
		
		super.initData();
	}

	/**
	 * Can be called again. Each call re-reads the project id and token from preferences and posts
	 * a fresh request, and the callback clears the old rows before adding the new ones.
	 */
	public void initTempSalaryData() {
		// The expandable list is hidden first so that only the LABOR branch shows it; the other
		// branches use mLvLogs.
		if (mLvLabors.getVisibility() == View.VISIBLE) {
			mLvLabors.setVisibility(View.GONE);
		}
		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		// The user_type argument is required, because a switch on a null enum throws
		// NullPointerException. An unlisted type falls to default, which binds no adapter and
		// loads nothing but still wires the click listeners.
		final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
		switch (type) {
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("建筑公司");
			// The cast requires this fragment to be hosted by that activity type; any other host
			// throws ClassCastException. The same rule holds in the other three branches.
			mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
			// The adapter is built once and kept because it holds the mWorkDatas list object
			// itself; later calls only refill that list.
			if (mConstructionCompanyAdapter == null) {
				mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas,
						WorkType.tempSalary);
				mLvLogs.setAdapter(mConstructionCompanyAdapter);
			}
			setConstructionCompanyData(mConsCompanyDetailActivity.getProjectCompany());
			break;
		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("建筑公司");
			mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
			if (mProjectLaborCompanyAdapter == null) {
				mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(), mWorkDatas,
						WorkType.tempSalary);
				mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
			}
			// In this branch and the two below, the data argument is the WorkData of the parent
			// row and becomes the header row or group. The is_user flag is passed as needEnsure.
			setProjectLaborCompanyData(mProjectLaborCompanyActivity.getCompanies(),
					(WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
			break;
		case LABORLEADER:
			mRlTop.setVisibility(View.VISIBLE);
			mTvTitle.setText("劳务公司");
			mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
			if (mLaborLeaderAdapter == null) {
				mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas,
						getArguments().getBoolean(KEY_IS_USER), WorkType.tempSalary);
				mLvLogs.setAdapter(mLaborLeaderAdapter);
			}
			setProjectLaborLeaderData(mLaborLeaderDetailActivity.getLaborLeaders(),
					(WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
			break;
		case LABOR:
			// Only this branch swaps views: it shows the expandable list and hides the plain one.
			mLvLabors.setVisibility(View.VISIBLE);
			mLvLogs.setVisibility(View.GONE);
			if (mLaborAdapter == null) {
				// The adapter receives mLabors and mTypes by reference, and this fragment as its
				// last argument.
				mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes,
						getArguments().getBoolean(KEY_IS_USER), WorkType.tempSalary, this);
				mLvLabors.setAdapter(mLaborAdapter);
			}
			mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
			setLaborData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA),
					getArguments().getBoolean(KEY_IS_USER));
			break;
		default:
			break;
		}
		// Both listeners are set on every call, whatever the type. The plain-list listener
		// forwards the captured type, so goNext branches the same way the load did.
		mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goNext(position, type);
			}
		});
		mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				laborGoNext(groupPosition, childPosition);
				return true;
			}
		});
	}

	/**
	 * Maps a tapped worker row to a detail screen. Group 0 is the header built from the data
	 * argument. In the other groups, a GROUP_LEADER row opens another LaborDetailActivity level
	 * and passes the row on, and any other role opens DetailActivity for that user with
	 * LABORLEADER_LABOR.
	 */
	protected void laborGoNext(int groupPosition, int childPosition) {
		// For the header, the id passed is the labor leader id when the row carries a
		// ProjectLaborLeader, and otherwise the user id of its role. Both cases use
		// LABORLEADER_BOTH.
		if (groupPosition == 0) {
			if (mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader() != null) {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition))
						.get(childPosition).getProjectLaborLeader().getLaborLeaderId(), false,
						mLabors.get(mTypes.get(groupPosition)).get(childPosition),
						getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(),
						true, getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(),
						false, mLabors.get(mTypes.get(groupPosition)).get(childPosition),
						getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(),
						true, getArguments().getString(KEY_TOP_TITLE));
			}
		} else {
			getArguments().getStringArray(KEY_TITLES);
			// GROUP_LEADER rows go one level deeper rather than to a single-person detail.
			if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER)) {
				LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(
						mTypes.get(groupPosition)).get(childPosition), false, getArguments()
						.getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE,
						mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(),
						false, mLabors.get(mTypes.get(groupPosition)).get(childPosition),
						getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_LABOR.toString(),
						true, getArguments().getString(KEY_TOP_TITLE));
			}
		}

	}

	/**
	 * position indexes mWorkDatas directly, so it matches the row order built by the set*Data
	 * callbacks, header row included.
	 */
	protected void goNext(int position, UserType type) {
		switch (type) {
		case CONSTRUCTIONCOMPANYUSER:
		case CONSTRUCTIONCOMPANY:
			// Every construction-company row drills into the labor companies under it; this level
			// has no header row.
			ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position),
					false, getArguments().getStringArray(KEY_TITLES),
					getArguments().getString(KEY_TOP_TITLE));
			break;
		case LABORCOMPANY:
		case LABORCOMPANYUSER:
			// Row 0 is the header for the company already being viewed. Its Organization is copied
			// from the project company onto the WorkData, and DetailActivity opens with page 0, a
			// fixed title and no id.
			if (position == 0) {
				WorkData workData = mWorkDatas.get(position);
				Organization org = workData.getProjectCompany().getCompany();
				workData.setOrganization(org);
				DetailActivity.launchMe(getFragmentActivity(), null, 0,
						null, false, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(),
						false, "进场申请");
			} else {
				LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position),
						false, getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			}
			break;
		case LABORLEADER:
			// Works like the labor-company header, but the organization comes from the project
			// labor company and its id is passed on.
			if (position == 0) {
				WorkData workData = mWorkDatas.get(position);
				Organization org = workData.getProjectLaborCompany().getLaborCompany();
				workData.setOrganization(org);
				DetailActivity.launchMe(getFragmentActivity(), null, 0,
						org.getId(), false, workData, TITLES_LABOR,
						ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
			} else {
				LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position),
						false, getArguments().getStringArray(KEY_TITLES),
						getArguments().getString(KEY_TOP_TITLE));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the grouped worker view. On success it clears mTypes and mLabors and makes group 0
	 * from the data argument. It then files each role in laborList under the first entry of that
	 * role's type list, creating a group the first time a type is seen. For example, after a
	 * TOP_LEADER header, roles typed [A], [B], [A] give mTypes [TOP_LEADER, A, B] and an A group
	 * of two rows. A role whose first type equals the header's type joins group 0. Each role's
	 * type list must be non-empty.
	 */
	protected void setLaborData(final List<UserProjectRole> laborList, final WorkData workData, boolean needEnsure) {
		// The query asks for statistics of type LABORLEADER with staticType 2 for the object id
		// taken from the company_id argument.
		String url = "https://api.example/appSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
						getArguments().getString(KEY_COMPANY_ID), UserType.LABORLEADER,
						2);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				// Only code 1 is handled; any other code leaves the previous groups on screen.
				if (response.getCode() == 1) {
					if (mTypes.size() > 0) {
						mTypes.clear();
					}
					if (mLabors.size() > 0) {
						mLabors.clear();
					}
					UserProjectRoleType topRoleType;
					// The header group is TOP_LEADER_GROUP when the parent row is a project labor
					// leader, or a user who is their own labor leader; otherwise it is TOP_LEADER.
					// In the else branch the data argument must carry a UserProjectRole.
					if (workData.getProjectLaborLeader() != null) {
						topRoleType = UserProjectRoleType.TOP_LEADER_GROUP;
						mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
					} else {
						if (workData.getUserProjectRole().getUserId()
								.equals(workData.getUserProjectRole().getLaborLeaderId())) {
							mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
							topRoleType = UserProjectRoleType.TOP_LEADER_GROUP;
						} else {
							mTypes.add(0, UserProjectRoleType.TOP_LEADER);
							topRoleType = UserProjectRoleType.TOP_LEADER;
						}
					}
					List<WorkData> list = new ArrayList<WorkData>();
					// Finds the header's statistic: the first entry whose user id matches the
					// role's user id or, for a labor-leader row, the leader's id. The loop stops
					// at the first match.
					for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
						if (workData.getUserProjectRole() != null) {
							if (static1.getUserId().equals(workData.getUserProjectRole().getUserId())) {
								workData.setRoleStatic(static1);
								break;
							}
						}
						if (workData.getProjectLaborLeader() != null) {
							if (workData.getProjectLaborLeader().getLaborLeader().getId().equals(static1.getUserId())) {
								workData.setRoleStatic(static1);
								break;
							}
						}
					}
					list.add(workData);
					mLabors.put(topRoleType, list);

					// Each new WorkData gets the first statistic whose user id equals the role's
					// user id, or none if nothing matches.
					for (UserProjectRole userProjectRole : laborList) {
						if (mLabors.size() == 0) {
							List<WorkData> temp = new ArrayList<WorkData>();
							WorkData work = new WorkData();
							work.setUserProjectRole(userProjectRole);
							for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
								if (userProjectRole.getUserId().equals(static1.getUserId())) {
									work.setRoleStatic(static1);
									break;
								}
							}
							temp.add(work);
							mLabors.put(userProjectRole.getTypeList().get(0), temp);
							mTypes.add(userProjectRole.getTypeList().get(0));
						} else {
							if (mLabors.containsKey(userProjectRole.getTypeList().get(0))) {
								WorkData work = new WorkData();
								work.setUserProjectRole(userProjectRole);
								for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
									if (userProjectRole.getUserId().equals(static1.getUserId())) {
										work.setRoleStatic(static1);
										break;
									}
								}
								mLabors.get(userProjectRole.getTypeList().get(0)).add(work);
							} else {
								List<WorkData> temp = new ArrayList<WorkData>();
								WorkData work = new WorkData();
								work.setUserProjectRole(userProjectRole);
								for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
									if (userProjectRole.getUserId().equals(static1.getUserId())) {
										work.setRoleStatic(static1);
										break;
									}
								}
								temp.add(work);
								mLabors.put(userProjectRole.getTypeList().get(0), temp);
								mTypes.add(userProjectRole.getTypeList().get(0));
							}
						}
					}
					// The adapter reads mLabors and mTypes directly, so notifying it is enough.
					// Every group is then expanded, since group taps are consumed.
					mLaborAdapter.notifyDataSetChanged();
					if (mLvLabors != null) {
						for (int i = 0; i < mTypes.size(); i++) {
							mLvLabors.expandGroup(i);
						}
					}
				}

			}
		}, this);
	}

	/**
	 * Lists the labor leaders under one labor company. Rows come from leaderList in order, and the
	 * parent labor company from the data argument is inserted at index 0. Row 0 in goNext is
	 * therefore the header, and row n is element n-1 of leaderList. Here, statistics are attached
	 * only to the header.
	 */
	private void setProjectLaborLeaderData(final List<ProjectLaborLeader> leaderList, final WorkData workData,
			boolean needEnsure) {
		// Uses the same endpoint, with type LABORCOMPANY and staticType 1.
		String url = "https://api.example/appSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
						getArguments().getString(KEY_COMPANY_ID), UserType.LABORCOMPANY,
						1);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					for (ProjectLaborLeader laborLeader : leaderList) {
						WorkData work = new WorkData();
						work.setProjectLaborLeader(laborLeader);
						mWorkDatas.add(work);
					}
					// Only the first statistic in the response is compared with the labor company
					// id. An empty list attaches none.
					if (!response.getUserProjectRoleStaticList().isEmpty()
							&& workData.getProjectLaborCompany().getLaborCompanyId()
							.equals(response.getUserProjectRoleStaticList().get(0).getUserId())) {
						workData.setRoleStatic(response.getUserProjectRoleStaticList().get(0));
					}
					// Inserting at index 0 after the loop shifts every leader row down by one.
					mWorkDatas.add(0, workData);
					mLaborLeaderAdapter.notifyDataSetChanged();
				}
			}
		}, this);
	}

	/**
	 * Lists the labor companies under one construction company. Each row gets the first statistic
	 * whose user id equals its laborCompanyId. The header gets the statistic matching its project
	 * company's companyId and is inserted at index 0. With three companies, mWorkDatas holds four
	 * rows and position 2 is element 1 of companyList.
	 */
	private void setProjectLaborCompanyData(final List<ProjectLaborCompany> companyList, final WorkData workData,
			boolean needEnsure) {
		// Uses type CONSTRUCTIONCOMPANY with staticType 2.
		String url = "https://api.example/appSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
						getArguments().getString(KEY_COMPANY_ID), UserType.CONSTRUCTIONCOMPANY,
						2);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					for (ProjectLaborCompany laborCompany : companyList) {
						WorkData work = new WorkData();
						work.setProjectLaborCompany(laborCompany);
						for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
							if (laborCompany.getLaborCompanyId().equals(static1.getUserId())) {
								work.setRoleStatic(static1);
								break;
							}
						}
						mWorkDatas.add(work);
					}
					for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
						if (workData.getProjectCompany().getCompanyId().equals(static1.getUserId())) {
							workData.setRoleStatic(static1);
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
	 * Lists the construction companies of the project with no header row, so each position maps
	 * straight to companyList. Each row gets the first statistic whose user id equals its
	 * companyId.
	 */
	private void setConstructionCompanyData(final List<ProjectCompany> companyList) {
		// Uses type CONSTRUCTIONCOMPANY with staticType 1.
		String url = "https://api.example/appSvc/gwn/s/userProjectRole/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
						getArguments().getString(KEY_COMPANY_ID), UserType.CONSTRUCTIONCOMPANY,
						1);
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					// Rows are added per company, then the adapter is notified once. An empty
					// companyList leaves an empty list after the clear.
					for (ProjectCompany projectCompany : companyList) {
						WorkData workData = new WorkData();
						workData.setProjectCompany(projectCompany);
						mWorkDatas.add(workData);
						for (UserProjectRoleStatic static1 : response.getUserProjectRoleStaticList()) {
							if (projectCompany.getCompanyId().equals(static1.getUserId())) {
								workData.setRoleStatic(static1);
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
	 * For the construction-company level. This overload stores neither is_user nor data, so
	 * getBoolean reads false for is_user; the construction-company path reads neither value.
	 */
	public static TempSalaryFragment newInstance(String companyId, UserType type, String[] titles, String topTitle) {
		TempSalaryFragment fragment = new TempSalaryFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, companyId);
		bundle.putSerializable(KEY_USER_TYPE, type);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * For the lower levels, where workData is the parent row that becomes the header. It is stored
	 * in the Bundle as a Serializable, alongside the is_user flag that is forwarded to the
	 * adapters and loaders.
	 */
	public static TempSalaryFragment newInstance(String companyId, UserType type, WorkData workData,
			boolean isUser, String[] titles, String topTitle) {
		TempSalaryFragment fragment = new TempSalaryFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID, companyId);
		bundle.putSerializable(KEY_USER_TYPE, type);
		bundle.putBoolean(KEY_IS_USER, isUser);
		bundle.putSerializable(KEY_DATA, workData);
		bundle.putStringArray(KEY_TITLES, titles);
		bundle.putString(KEY_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

}

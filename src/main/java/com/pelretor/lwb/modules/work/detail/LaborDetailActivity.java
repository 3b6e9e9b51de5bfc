/*
 * Shows a labor leader's group as tabbed pages whose content waits on a network lookup. A launchMe
 * overload packs the leader's WorkData, titles, position and optional date into the Intent.
 * onCreate binds the views and sets the header, then initData loads the titles, the stored project
 * id and the token, and requests the roles under the leader's labor detail id. Only a successful
 * response with a role list attaches the pager adapter and links the tabs, so no pages exist
 * before then. The sorted roles are kept in a list exposed through getLabors, while each tab's
 * fragment is chosen by matching its title against TITLES_ALL.
 */
package com.pelretor.lwb.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.fragment.ContractFragment;
import com.pelretor.lwb.modules.work.fragment.PersonGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SafeGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 根据班组长请求劳工信息后的劳工信息列表界面
 */
public class LaborDetailActivity extends BaseFragmentActivity {
	/**
	 * Extra keys written by the launchMe overloads and read in initView, initData and the adapter.
	 * Unset int extras read as 0 and the boolean as false.
	 */
	private static final String INTENT_TOP_TITLE = "top_title";

	private static final String INTENT_TITLES = "titles";
	private static final String INTENT_POSITION = "position";
	private static final String INTENT_IS_USER = "is_user";
	private static final String INTENT_DATA = "data";
	private static final String INTENT_MONTH = "month";
	private static final String INTENT_YEAR = "year";

	private static final String INTENT_DAY = "day";
	@BindView(R.id.bar)
	ProgressBar mBar;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.pager)
	ViewPager mPager;

	@BindView(R.id.iv_back)
	ImageView mIvBack;

	@BindView(R.id.tv_title)
	TextView mTvTitle;

	/**
	 * 用户班组长信息
	 */
	private WorkData mProjectLaborLeader;

	/**
	 * 用户班组长下属劳工信息
	 */

	private List<UserProjectRole> mUserProjectRoles=new ArrayList<UserProjectRole>();

	/**
	 * Tab titles loaded in initData. The response handler and the adapter both assume the array is
	 * non-null.
	 */
	private String[] titles;

	/**
	 * 项目id
	 */
	private String mProjectId;

	/**
	 * 用户Token
	 */
	private String mToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// Binding has to come before initView, which uses the title and back views.
		ButterKnife.bind(this);
		initView();
		// initData runs after initView, so the header and the back button work while the request
		// is still pending.
		initData();
	}

	private void initView() {
		mTvTitle.setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LaborDetailActivity.this.finish();
			}
		});
	}

	private void initData() {
		titles = getIntent().getStringArrayExtra(INTENT_TITLES);
		// The project id and token come from stored preferences, not from the Intent. They are
		// used only in the request's query string.
		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		// The leader WorkData extra must be present, or the getLaborDetailId call just after
		// throws.
		mProjectLaborLeader = (WorkData) getIntent().getSerializableExtra(INTENT_DATA);
		getLaborData(mProjectLaborLeader.getLaborDetailId());
	}

	/**
	 * Adds nothing beyond the superclass behaviour. The pages are set up only in the request
	 * callback.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	//请求当前班组长下面的所有劳工
	private void getLaborData(String leaderId) {
		// Posts a JSON body holding the leader id, with the token and project id formatted into
		// the query. The progress bar is handed to the callback, and the activity is passed as the
		// last argument.
		OkHttpClientManager.postAsyn("https://api.example/proSvc/gwn/s/userProjectRole/searchByProject" + String.format("?token=%s&projectId=%s", mToken, mProjectId), //
				String.format("{\"laborLeaderId\":\"%s\"}", leaderId), //
				new BaseResultCallback<HttpResult>(mBar) {
					@Override
					public void onResponse(HttpResult response) {

						// A code other than 1, or a null list, leaves the pager without an
						// adapter, so the screen shows no pages.
						if (response.getCode() == 1 && response.getUserProjectRoleList() != null) {
							// Sorts ascending by the level of each role's first type, so levels 3,
							// 1, 2 become 1, 2, 3. Every role needs a non-empty type list, or the
							// sort throws.
							Collections.sort(response.getUserProjectRoleList(), new Comparator<UserProjectRole>() {
								@Override
								public int compare(UserProjectRole lhs, UserProjectRole rhs) {
									return lhs.getTypeList().get(0).getLevel() - rhs.getTypeList().get(0).getLevel();
								}
							});
							// The sorted roles are appended to the existing list. Each successful
							// response adds its roles after any that are already held.
							mUserProjectRoles.addAll(response.getUserProjectRoleList());
							// The adapter is attached only after the role list is filled, so
							// fragments created from now on can read a populated getLabors.
							mPager.setAdapter(new PagerAdapter());
							mPager.setOffscreenPageLimit(titles.length - 1);
							if (titles.length > 1) {
								mTabLayout.setupWithViewPager(mPager);
							}
							// The saved position is applied only after the adapter exists, since
							// there are no pages to select before this point.
							mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
						}
					}
				}, this);
	}

	/**
	 * Builds each page from the leader WorkData and its labor detail id, with UserType.LABOR on
	 * every page. The full titles array and the top title are passed on to each fragment.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;

			if (titles[position].equals(TITLES_ALL[0])) {
				fragment = PersonGroupFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[1])) {
				fragment = ContractFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[2])) {
				fragment = SafeGroupFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[3])) {
				// The sign page gets year, month and day. Each is 0 unless the caller's launchMe
				// overload set it.
				fragment = SignFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE), getIntent().getIntExtra(INTENT_YEAR, 0),
						getIntent().getIntExtra(INTENT_MONTH, 0), getIntent().getIntExtra(INTENT_DAY, 0));
			} else if (titles[position].equals(TITLES_ALL[5])) {
				// The wage page gets year and month, which are 0 when the first launchMe overload
				// was used.
				fragment = WageFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0), getIntent().getStringArrayExtra(INTENT_TITLES),
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[4])) {
				fragment = TempSalaryFragment.newInstance(mProjectLaborLeader.getLaborDetailId(), UserType.LABOR, mProjectLaborLeader, getIntent().getBooleanExtra(INTENT_IS_USER, false),
						getIntent().getStringArrayExtra(INTENT_TITLES), getIntent().getStringExtra(INTENT_TOP_TITLE));

			} else {
				fragment = new Fragment();//其余标签显示空页面
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	/**
	 * Returns the held list itself. It is empty until the request succeeds, and after that it is
	 * in ascending level order.
	 */
	public List<UserProjectRole> getLabors() {
		return mUserProjectRoles;
	}


	/**
	 * 跳转到班组详情界面
	 *
	 * @param fromActivity 从哪个页面来
	 * @param requestCode  requestCode
	 * @param position     选中tab的position
	 * @param parent       班组长数据（WorkData）
	 * @param needEnsure   底部是否需要显示按钮  true-需要
	 * @param titles       所有tab的名字（string数组）
	 * @param topTitle     顶部title内容
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData parent, boolean needEnsure, String[] titles, String topTitle) {
		// needEnsure is stored under the is_user key, which the adapter passes to every page. No
		// date is stored, so the date extras read as 0.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, parent);
		intent.putExtra(INTENT_IS_USER, needEnsure);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		// A null requestCode falls back to a fixed default code.
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
	}

	/**
	 * 日历详情用到
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData parent, boolean needEnsure, int year, int month, int day, String[] titles, String topTitle) {
		// The only overload here that stores a day, which only the sign page reads.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, parent);
		intent.putExtra(INTENT_IS_USER, needEnsure);
		intent.putExtra(INTENT_MONTH, month);
		intent.putExtra(INTENT_YEAR, year);
		intent.putExtra(INTENT_DAY, day);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
	}


	public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData parent, boolean needEnsure, int year, int month, String[] titles, String topTitle) {
		// Stores year and month without a day, so the sign page reads day 0.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, LaborDetailActivity.class);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_DATA, parent);
		intent.putExtra(INTENT_IS_USER, needEnsure);
		intent.putExtra(INTENT_MONTH, month);
		intent.putExtra(INTENT_YEAR, year);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
	}

}

/*
 * Shows one record's details as tabbed pages. A caller starts the screen through one of the
 * launchMe overloads, which pack the id, tab titles, selected position, WorkData and optional
 * year, month and day into Intent extras. onCreate binds the views, and initView then reads the
 * titles. It picks MoneyPagerAdapter for exactly two titles that start with TITLES_MONEY[0], and
 * ViewPagerAdapter otherwise, then sets up the tab strip. Each adapter's getItem compares the tab
 * title string with the title constants and builds the matching fragment from the same extras, so
 * the titles extra drives every page.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.fragment.BackFragment;
import com.pelretor.lwb.modules.work.fragment.CompanyFragment;
import com.pelretor.lwb.modules.work.fragment.ContractDetailFragment;
import com.pelretor.lwb.modules.work.fragment.PersonFragment;
import com.pelretor.lwb.modules.work.fragment.SafeEduFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryDetailFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 詳情界面
 */
public class DetailActivity extends BaseFragmentActivity {
	/**
	 * Intent extra keys written by the launchMe overloads and read back in initView and both
	 * adapters. A key changed on one side only makes the reader get null, false or 0.
	 */
	private static final String INTENT_TOP_TITLE = "top_title";
	private static final String INTENT_NEED_BTN = "need_btn";
	private static final String INTENT_CONTRACTTYPE = "contractType";
	private static final String INTENT_TYPE = "type";
	private static final String INTENT_POSITION = "position";
	private static final String INTENT_ID = "id";
	private static final String INTENT_DAY = "day";
	private static final String INTENT_IS_ME = "is_me";
	private static final String INTENT_TITLES = "titles";
	private static final String INTENT_WORK_DATA = "data";
	private static final String INTENT_MONTH = "month";
	private static final String INTENT_YEAR = "year";

	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.pager)
	ViewPager mPager;

	@BindView(R.id.iv_back)
	ImageView mIvBack;

	@BindView(R.id.tv_title)
	TextView mTvTitle;

	/**
	 * Tab titles from the Intent, possibly grown to seven entries in initView. Both adapters index
	 * into this array for page count, page title and fragment choice, so it must be set before an
	 * adapter is attached.
	 */
	private String[] titles;

	/**
	 * Plain header shown instead of the tab strip when there is exactly one title. It is hidden in
	 * every other case.
	 */
	@BindView(R.id.tv_layout)
	TextView mTvLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// Binding has to come before initView, because initView dereferences every bound view.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// There is no null check here. A missing titles extra makes the length test below throw.
		titles = getIntent().getStringArrayExtra(INTENT_TITLES);
		mTvLayout.setVisibility(View.GONE);
		mTabLayout.setVisibility(View.VISIBLE);

		// A six-title array is copied into a seven-slot array in the same order, with the literal
		// title added at index 6. For example, six titles become seven tabs. Arrays of any other
		// length are kept as given.
		if (titles.length == 6) {
			String[] temp = titles.clone();
			titles = new String[7];
			for (int i = 0; i < temp.length; i++) {
				titles[i] = temp[i];
			}
			titles[6] = "退场";
		}
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});

		// The money adapter is chosen only for exactly two titles whose first entry equals
		// TITLES_MONEY[0]. A two-title array starting with any other string still gets
		// ViewPagerAdapter.
		if (titles.length == 2 && titles[0].equals(TITLES_MONEY[0])) {
			mPager.setAdapter(new MoneyPagerAdapter());
		} else {
			mPager.setAdapter(new ViewPagerAdapter());
		}
		// More than three tabs scroll sideways. Three or fewer share the width as fixed tabs.
		if (titles.length > 3) {
			mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		} else {
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		}
		// Linking the strip to the pager is skipped for a single title, because the strip is
		// hidden and the text header is shown below.
		if (titles.length > 1) {
			mTabLayout.setupWithViewPager(mPager);
		}
		if (titles.length == 1) {
			mTabLayout.setVisibility(View.GONE);
			mTvLayout.setVisibility(View.VISIBLE);
		}
		// The selected tab defaults to 0 when no position extra is set. An offscreen limit of
		// length minus one keeps every created page alive, so seven tabs retain six neighbours.
		mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
		mPager.setOffscreenPageLimit(titles.length - 1);

		mTvTitle.setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
	}

	/**
	 * Maps each tab to a fragment by string equality on its title, not by its index. Reordering
	 * the caller's titles therefore reorders pages without changing what each page shows.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// The first title group yields CompanyFragment when the WorkData carries an
			// organization, and otherwise PersonFragment built from its user project role. The
			// WorkData extra must be non-null, or getOrganization throws.
			if (titles[position].equals(TITLES_ALL[0]) || titles[position].equals(TITLES_ALL_COMPANY[0])||titles[position].equals("个人信息")) {
				WorkData data = (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA);
				if (data.getOrganization() != null) {
					fragment = CompanyFragment.newInstance(((WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA)).getOrganization(), getIntent()
							.getBooleanExtra(INTENT_IS_ME, false));
				} else {
					data = (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA);
					fragment = PersonFragment.newInstance(data.getUserProjectRole(), getIntent().getStringExtra(INTENT_ID));
				}
			} else if (titles[position].equals(TITLES_ALL[1]) || titles[position].equals("劳务合同")) {
				// The contract page is built from the id and contractType extras. An unset
				// contractType arrives as null.
				fragment = ContractDetailFragment.newInstance(getIntent().getStringExtra(INTENT_ID), getIntent().getStringExtra(INTENT_CONTRACTTYPE));
			} else if (titles[position].equals(TITLES_ALL[2])||titles[position].equals("安全教育")) {
				// The needBtn extra, which decides whether the bottom button is shown, reaches
				// only this page. It defaults to false.
				fragment = SafeEduFragment.newInstance(getIntent().getStringExtra(INTENT_ID), getIntent().getBooleanExtra(INTENT_NEED_BTN, false));
			} else if (titles[position].equals(TITLES_ALL[3])) {
				// The sign page receives year, month and day. Each reads 0 unless the caller used
				// the overload that sets it, and only one overload sets the day.
				fragment = SignFragment.newInstance(getIntent().getStringExtra(INTENT_ID), UserType.Default, (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA),
						getIntent().getBooleanExtra(INTENT_IS_ME, false), null, getIntent().getStringExtra(INTENT_TOP_TITLE), getIntent().getIntExtra(INTENT_YEAR, 0),
						getIntent().getIntExtra(INTENT_MONTH, 0), getIntent().getIntExtra(INTENT_DAY, 0));
			} else if (titles[position].equals(TITLES_ALL[5])) {
				// The wage page gets year and month, which are 0 when the screen was started
				// through the overload without dates.
				fragment = WageFragment.newInstance(getIntent().getStringExtra(INTENT_ID), UserType.Default, (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA),
						getIntent().getBooleanExtra(INTENT_IS_ME, false), getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0), null,
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[4])) {
				fragment = TempSalaryDetailFragment.newInstance(getIntent().getStringExtra(INTENT_ID), UserType.Default, (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA),
						getIntent().getBooleanExtra(INTENT_IS_ME, false), null, getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_ALL[6])) {
				// A present user project role returns BackFragment at once. A null role leaves the
				// tab as an empty Fragment.
				WorkData data = (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA);
				if (data.getUserProjectRole() != null)
					return BackFragment.newInstance(data.getUserProjectRole());
				fragment = new Fragment();
			} else {
				fragment = new Fragment();//其余标签显示空页面
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// The count follows the titles array, including a seventh title added in initView.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	/**
	 * Used only for initView's money case. The first money title maps to WageFragment, the second
	 * to TempSalaryDetailFragment, and anything else to an empty page.
	 */
	private class MoneyPagerAdapter extends FragmentPagerAdapter {

		public MoneyPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if (titles[position].equals(TITLES_MONEY[0])) {
				fragment = WageFragment.newInstance(getIntent().getStringExtra(INTENT_ID), UserType.Default, (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA),
						getIntent().getBooleanExtra(INTENT_IS_ME, false), getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0), null,
						getIntent().getStringExtra(INTENT_TOP_TITLE));
			} else if (titles[position].equals(TITLES_MONEY[1])) {
				fragment = TempSalaryDetailFragment.newInstance(getIntent().getStringExtra(INTENT_ID), UserType.Default, (WorkData) getIntent().getSerializableExtra(INTENT_WORK_DATA),
						getIntent().getBooleanExtra(INTENT_IS_ME, false), null, getIntent().getStringExtra(INTENT_TOP_TITLE));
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
	 * 跳转
	 *
	 * @param fromActivity 从哪个页面来
	 * @param requestCode  requestCode
	 * @param isMe         是否本人
	 * @param data         请求信息
	 * @param position     选中tab的position
	 * @param titles       所有tab的名字（string数组）
	 * @param topTitle     顶部title内容
	 * @param needBtn      底部是否需要显示按钮  true-需要
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, String id, boolean isMe, WorkData data, String[] titles, String contractType, boolean needBtn, String topTitle) {
		// Fails fast on a null source activity. This overload sets no year, month or day, so tabs
		// built from it read 0 for all three.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, DetailActivity.class);
		intent.putExtra(INTENT_ID, id);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IS_ME, isMe);
		intent.putExtra(INTENT_WORK_DATA, data);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_CONTRACTTYPE, contractType);
		intent.putExtra(INTENT_NEED_BTN, needBtn);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		// A null requestCode falls back to a fixed default, so startActivityForResult always gets
		// a code.
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
	}

	/**
	 * 点击日历详情时 -- 工资详情（带日期）
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode, int position, String id, boolean isMe, WorkData data, int year, int month, int day, String[] titles,
								String contractType, boolean needBtn, String topTitle) {
		// The only overload that stores a day, so only tabs built from it get a non-zero day on
		// the sign page.
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, DetailActivity.class);
		intent.putExtra(INTENT_ID, id);
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IS_ME, isMe);
		intent.putExtra(INTENT_WORK_DATA, data);
		intent.putExtra(INTENT_YEAR, year);
		intent.putExtra(INTENT_NEED_BTN, needBtn);
		intent.putExtra(INTENT_MONTH, month);
		intent.putExtra(INTENT_TITLES, titles);
		intent.putExtra(INTENT_DAY, day);
		intent.putExtra(INTENT_CONTRACTTYPE, contractType);
		intent.putExtra(INTENT_TOP_TITLE, topTitle);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
	}

    /**
     * 点击日历详情时 -- 工资详情（带日期）或者签到退卡统计
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, String id, boolean isMe,
                                WorkData data, int year, int month, String[] titles,String contractType, boolean needBtn, String topTitle) {

        // Stores year and month but no day, so the sign page reads day 0 here.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, DetailActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IS_ME, isMe);
        intent.putExtra(INTENT_WORK_DATA, data);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_NEED_BTN, needBtn);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_CONTRACTTYPE, contractType);
        intent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

}

/*
 * Shows the stored user's or company's profile screen, driven by one index field that selects a
 * mode: operator menu (0), company menu (1), personal details (2) or company details (3). onCreate
 * picks mode 0 or 1 from the stored user. It then runs setdata, setTitle_view, setOtherViewData,
 * setVisiblity and setGridView to fill the header and grids; header and back clicks change index
 * and rerun parts of that sequence. Menu taps are matched by label text to open the wallet, bonus,
 * password, cache-clearing, version-check or logout flows. The version check binds an update
 * service whose progress callbacks drive a download dialog and, when the archive's package name
 * and signatures match this app, start installation.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.VersionInfo;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserVocationalSkills;
import com.pelretor.lwb.bean.ne.user.UserWorkPost;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MP3Recorder;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.main.ValidAccountActivity;
import com.pelretor.lwb.modules.wallet.activity.WalletActivity;
import com.pelretor.lwb.service.OnProgressListener;
import com.pelretor.lwb.service.updateAPPService;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.lwb.view.DownloadProgressDialog;
import com.pelretor.lwb.view.RoundImageView;
import com.pelretor.util.EventManager;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.LogoutUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.StatusBarUtil;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.VersionUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own item-click, view-click and download-progress listener, so all three grids and
 * the bound update service report back into this one instance.
 */
public class PersonalActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, OnProgressListener {
	/**
	 * Backing list for personal_gridView; setGridView recreates it, getData fills it, and
	 * setGridView may then remove its first row after the adapter is attached.
	 */
	private List<Map<String, Object>> dataList;
	private GridView personal_gridView, per_gv_rep_info, per_gv_skills_info;
	private ImageView personal_back, iv_card_up, iv_card_down;
	private RoundImageView person_me_head;
	private TextView person_me_name, person_me_phone, per_title_tv, per_tv_no_rep,
			per_tv_no_skills;


	private LinearLayout bg_personal_me, per_ll_perinfo_add, ll_per_head;
	/**
	 * Rows for the skills certificate grid, recreated in setOtherViewData just before getDataList
	 * appends to it.
	 */
	private List<Map<String, Object>> mSkillsList;
	/**
	 * Rows for the work-post certificate grid, recreated in setOtherViewData just before
	 * getDataList appends to it.
	 */
	private List<Map<String, Object>> mPostList;
	/**
	 * Shared by all three grids; each new adapter replaces this reference, so it holds only the
	 * last one created.
	 */
	private SimpleAdapter mAdapter;
	private AppPreferenceCenter mCenter;
	/**
	 * Row labels per mode, indexed by index: rows 0 and 1 are menu entries whose positions
	 * onItemClick maps to actions, and rows 2 and 3 are detail field names.
	 */
	private String[][] icon = new String[][] {
			new String[] { "公司信息", "我的钱包", "我的红包", "修改密码", "清除缓存", "版本信息", "退出登录"},
			new String[] { "修改密码", "清除缓存", "版本信息", "退出登录" },
			new String[] { "姓名", "性别", "岗位", "出生日期", "文化程度", "联系电话",
					"户籍所在地", "身份证号码"},
			new String[] { "企业类型", "经营范围", "登记机关", "证照编号", "发证日期",
					"成立日期", "注册资本", "法定代表", "联系人", "企业地址", "联系电话" } };
	/**
	 * Values paired by position with icon, so each row must be at least as long as icon's matching
	 * row or getData throws. onCreate overwrites the version cells, and setdata replaces rows 2
	 * and 3 when a user or company is stored; setdata's arrays hold 8 and 11 entries, matching
	 * icon.
	 */
	private String[][] icon_value = new String[][] {
			new String[] { "", "", "", "","", "v4.03", ""},
			new String[] { "", "", "v4.03", ""},
			new String[] { "姓名", "性别", "岗位", "出生日期", "文化程度", "联系电话",
					"户籍所在地", "身份证号码"},
			new String[] { "企业类型", "经营范围", "登记机关", "证照编号", "发证日期",
			"成立日期", "注册资本", "法定代表", "联系人", "企业地址", "联系电话" } };
	// 0:操作员页面
	// 1:企业页面
	// 2:个人基本信息
	// 3:企业基本信息
	private int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#FFFFFF"));
		StatusBarUtil.setStatusBarColor(this,R.color.white);
		StatusBarUtil.setStatusBarMode(this, true,R.color.white);

		// Registers onEvent for logout broadcasts; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		
		// Replaces the fixed version cells with the installed version name, e.g. a version name of
		// 4.1 shows as V4.1.
		icon_value[0][5] = String.format("V%s",VersionUtil.getVersionName(this));
		icon_value[1][2] = String.format("V%s",VersionUtil.getVersionName(this));
		
		mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		//获取控件
		personal_gridView = (GridView) findViewById(R.id.personal_gridView);
		bg_personal_me = (LinearLayout) findViewById(R.id.bg_personal_me);
		personal_back = (ImageView) findViewById(R.id.personal_back);
		person_me_head = (RoundImageView) findViewById(R.id.person_me_head);
		ll_per_head = (LinearLayout) findViewById(R.id.ll_per_head);
		person_me_name = (TextView) findViewById(R.id.person_me_name);
		person_me_phone = (TextView) findViewById(R.id.person_me_phone);
		per_title_tv = (TextView) findViewById(R.id.per_title_tv);
		per_ll_perinfo_add = (LinearLayout) findViewById(R.id.per_ll_perinfo_add);
		iv_card_up = (ImageView)findViewById(R.id.iv_card_up);
		iv_card_down = (ImageView)findViewById(R.id.iv_card_down);

		per_gv_rep_info = (GridView) findViewById(R.id.per_gv_rep_info);
		per_gv_skills_info = (GridView) findViewById(R.id.per_gv_skills_info);
		per_tv_no_rep = (TextView) findViewById(R.id.per_tv_no_rep);
		per_tv_no_skills = (TextView) findViewById(R.id.per_tv_no_skills);
		person_me_head.setBorder(5, 1, getResources().getColor(
				R.color.gray_lighter));

		//设置监听
		personal_back.setOnClickListener(this);
		ll_per_head.setOnClickListener(this);

		// 赋值
		if (TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
			index = 1;
		} else {
			index = 0;
		}
		setdata(index);
		setTitle_view(index);
		setOtherViewData(index);
		setVisiblity(index);
		setGridView(index);
	}

	@Override
	protected void onDestroy() {
		// Clears the progress listener before unbinding so the service stops calling into this
		// destroyed activity; m_service is non-null only while bound.
		EventBus.getDefault().unregister(this);
		if (m_service != null) {
			m_service.setOnProgressListener(null);
			unbindService(m_serviceConn);
			m_service = null;
		}
		super.onDestroy();
	}

	/**
	 * Only mode 0 fills anything here: the ID card images and the two certificate grids. Other
	 * modes leave these views as they are.
	 */
	private void setOtherViewData(int index) {
		if (index == 0) {
			
			if(mCenter.getUserInfoFromSharePre().getCardIdFrontPic()!=null)
			{
				  ImageLoader.load(this,mCenter.getUserInfoFromSharePre().getCardIdFrontPic().getQiniuUrl()
				  ,iv_card_up);
			}
			  
			  if(mCenter.getUserInfoFromSharePre().getCardIdBackPic()!=null)
			  {
				ImageLoader.load(this,mCenter.getUserInfoFromSharePre().getCardIdBackPic().getQiniuUrl()
				  ,iv_card_down);
			  }
			 
			
			 // Each certificate list shows its grid when non-empty and a placeholder text
			 // otherwise; the row list must be created before getDataList, which appends to it.
			 if (mCenter.getUserInfoFromSharePre().getUserWorkPostList() != null
					 && mCenter.getUserInfoFromSharePre().getUserWorkPostList()
						.size() > 0) {
					per_tv_no_rep.setVisibility(View.GONE);
					per_gv_rep_info.setVisibility(View.VISIBLE);
					mPostList = new ArrayList<Map<String, Object>>();
					mAdapter = new SimpleAdapter(this,
							getDataList(0),
							R.layout.listview_item_personal_info_per,
							new String[] { "title", "value" }, new int[] {
									R.id.per_item_title, R.id.per_item_value });
					per_gv_rep_info.setAdapter(mAdapter);
					per_gv_rep_info.setOnItemClickListener(this);
					setGridViewHeightByChildren(per_gv_rep_info);
			} else {
				per_tv_no_rep.setVisibility(View.VISIBLE);
				per_gv_rep_info.setVisibility(View.GONE);
			}
			if (mCenter.getUserInfoFromSharePre().getUserVocationalSkillsList() != null
					&& mCenter.getUserInfoFromSharePre()
						.getUserVocationalSkillsList().size() > 0) {
					per_tv_no_skills.setVisibility(View.GONE);
					per_gv_skills_info.setVisibility(View.VISIBLE);
					mSkillsList = new ArrayList<Map<String, Object>>();
					mAdapter = new SimpleAdapter(this,
							getDataList(1),
							R.layout.listview_item_personal_info_per,
							new String[] { "title", "value" }, new int[] {
									R.id.per_item_title, R.id.per_item_value });
					per_gv_skills_info.setAdapter(mAdapter);
					per_gv_skills_info.setOnItemClickListener(this);
					setGridViewHeightByChildren(per_gv_skills_info);
			} else {
				per_tv_no_skills.setVisibility(View.VISIBLE);
				per_gv_skills_info.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Appends one title/value row per certificate to the list chosen by index (0 work posts, 1
	 * skills) and returns that list. The caller must create the list first; calling again without
	 * recreating it would duplicate rows.
	 */
	private List<? extends Map<String, ?>> getDataList(int index) {
		switch (index) {
		case 0:
			for (UserWorkPost workPost : mCenter.getUserInfoFromSharePre()
					.getUserWorkPostList()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", workPost.getCertificateName());
				// The expiry date is formatted by newDate and placed after a validity label.
				map.put("value", "有效期: " + newDate(workPost.getCertificateExpiredDate()));
				mPostList.add(map);
			}
			break;
		case 1:
			for (UserVocationalSkills skill : mCenter.getUserInfoFromSharePre()
					.getUserVocationalSkillsList()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", skill.getCertificateName());
				map.put("value", skill.getCertificateLevel());
				mSkillsList.add(map);
			}
			break;
		}

		return index == 0 ? mPostList : mSkillsList;
	}

	/** 赋值 */
	private void setdata(int index) {
		switch (index) {
		case 0:
			User mUser = mCenter.getUserInfoFromSharePre();
			if (mUser != null) {
				icon_value[2] = new String[] { mUser.getName(),mUser.getGender(),mUser.getWorkPost(), mUser.getBirthdayStr(),mUser.getCultureLevelName(),mUser.getMobile(),mUser.getHousehold(),mUser.getCardId()};
			}
			break;
		case 1:
			Organization mCompany = mCenter
					.getUserInfoFromSharePre().getCompanyInfo();
			if (mCompany != null) {
				// Registered capital gets a ten-thousand-yuan unit appended, e.g. 500 shows as 500
				// with that unit, while a null capital becomes an empty string rather than the
				// text null.
				icon_value[3] = new String[] { mCompany.getCompanyType(),
						mCompany.getBusinessScope(), mCompany.getRegistrationAuthority(),
						mCompany.getCompanyLicCode(), newDate(mCompany.getIssueDate()),newDate(mCompany.getRegisterDate()),mCompany.getRegisteredCapital()==null?"":mCompany.getRegisteredCapital() + "万元",mCompany.getRepresentative(),mCompany.getContactPeople(),mCompany.getAddress(),mCompany.getTel() };
			}
			break;
		}
	}

	/**
	 * Called by EventBus for each posted EventManager; on a logout event it finishes the parent
	 * activity when this one is embedded in one.
	 */
	public void onEvent(EventManager event){
		if(event.getType()==EventManager.TYPE_LOGOUT){
			Activity parent = getParent();
			if (parent != null) {
				parent.finish();
			}
		}		
	}

	/** 个人信息 */
	private void setTitle_view(int index) {
		// Mode 0 shows the user's head image, name and mobile in white. Mode 1 shows the company
		// logo and name in dark text, and only when company info is stored.
		switch (index) {
		case 0:
			ImageLoader.load(this, mCenter.getUserInfoFromSharePre().getHeadUrl(), person_me_head);
			person_me_name.setText(mCenter.getUserInfoFromSharePre().getName());
			person_me_phone.setText(mCenter.getUserInfoFromSharePre().getMobile());
			person_me_name.setTextColor(getResources().getColor(R.color.white));
			person_me_phone.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:

			Organization mCompany = mCenter
					.getUserInfoFromSharePre().getCompanyInfo();
			if (mCompany != null) {
				ImageLoader.load(this, mCompany.getLogoUrl(), person_me_head);
				person_me_name.setText(mCompany.getName());
				person_me_name.setTextColor(getResources().getColor(
						R.color.text_black));
				person_me_phone.setTextColor(getResources().getColor(
						R.color.text_gray));
				// Construction company types get fixed main-contractor or subcontractor labels;
				// any other company shows its type's name.
				if (TypeUtil.isConstructionCompany(mCenter.getUserInfoFromSharePre())) {
					person_me_phone.setText("总包公司");
				} else if (TypeUtil.isOtherConstructionCompany(mCenter.getUserInfoFromSharePre())) {
					person_me_phone.setText("分包公司");
				} else {
					person_me_phone.setText(mCompany.getType().getName());
				}
			}

			break;
		}

	}

	/**
	 * Menu modes hide the back button only for non-company users and hide the title and personal
	 * info section. Detail modes always show back and a title, and only mode 2 shows the personal
	 * section.
	 */
	private void setVisiblity(int index) {
		switch (index) {
		case 0:
			if (!TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
				personal_back.setVisibility(View.INVISIBLE);
			}
			per_title_tv.setVisibility(View.GONE);
			per_ll_perinfo_add.setVisibility(View.GONE);
			bg_personal_me.setBackgroundResource(R.drawable.bg_personal_me);
			break;
		case 1:
			if (!TypeUtil.isCompany(mCenter.getUserInfoFromSharePre())) {
				personal_back.setVisibility(View.INVISIBLE);
			}
			per_title_tv.setVisibility(View.GONE);
			per_ll_perinfo_add.setVisibility(View.GONE);
			bg_personal_me.setBackgroundResource(R.drawable.bg_company_me);
			break;
		case 2:
			personal_back.setVisibility(View.VISIBLE);
			per_title_tv.setVisibility(View.VISIBLE);
			per_title_tv.setText("个人基本信息");
			per_ll_perinfo_add.setVisibility(View.VISIBLE);
			bg_personal_me.setBackgroundResource(R.drawable.bg_personal_me);
			break;
		case 3:
			personal_back.setVisibility(View.VISIBLE);
			per_title_tv.setVisibility(View.VISIBLE);
			per_title_tv.setText("公司基本信息");
			per_ll_perinfo_add.setVisibility(View.GONE);
			bg_personal_me.setBackgroundResource(R.drawable.bg_company_me);
			break;
		}

	}

	/**
	 * Rebuilds personal_gridView for the given mode: menu modes use the menu row layout and detail
	 * modes use the info row layout, both bound to the title and value keys.
	 */
	private void setGridView(int index) {
		dataList = new ArrayList<Map<String, Object>>();
		if (index == 0 || index == 1) {
			mAdapter = new SimpleAdapter(this, getData(index),
					R.layout.listview_item_personal_menu_per, new String[] {
							"title", "value" }, new int[] {
							R.id.per_item_title, R.id.per_item_value });
		} else {

			mAdapter = new SimpleAdapter(this, getData(index),
					R.layout.listview_item_personal_info_per, new String[] {
							"title", "value" }, new int[] {
							R.id.per_item_title, R.id.per_item_value });

		}
		personal_gridView.setAdapter(mAdapter);
		// In mode 0 the first menu entry is dropped for users who are not company users, and the
		// adapter is notified because it is already attached. onItemClick matches taps by label
		// text, so this removal does not shift the other actions.
		if (index == 0 && !TypeUtil.isCompanyUser(mCenter.getUserInfoFromSharePre())) {
			dataList.remove(0);
			mAdapter.notifyDataSetChanged();
		}

		personal_gridView.setOnItemClickListener(this);
		// Sized after the removal so the height counts only the rows shown.
		setGridViewHeightByChildren(personal_gridView);
	}

	/**
	 * Any non-null isCompany extra marks a company launch: back may then finish from mode 1 and
	 * logout takes the company path. Only its presence is checked, never its value.
	 */
	public static void launchMe(Activity fromActivity, String isCompany) {
		final Intent intent = new Intent(fromActivity, PersonalActivity.class);
		intent.putExtra("isCompany", isCompany);
		fromActivity.startActivityForResult(intent, 0);
	}

	/**
	 * Resolves the tapped row by comparing its title text with icon[0] or icon[1], so the action
	 * follows the label rather than the position. Taps in modes 2 and 3, and on titles matching no
	 * label, do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view.findViewById(R.id.per_item_title);
		String title = (String) tv.getText();
		switch (index) {
		case 0:
			int temp = -1;
			for (int i = 0; i < icon[0].length; i++) {
				if (icon[0][i].equals(title)) {
					temp = i;
				}
			}

			switch (temp) {
			case 0:
				// Switches to company details: company data and header load before setGridView,
				// because getData reads icon_value[3], which setdata(1) fills.
				index = 3;
				setdata(1);
				setTitle_view(1);
				setGridView(index);
				setVisiblity(index);
				break;
			case 1:
				// The wallet opens only for non-suppliers whose current project has one-card
				// payment enabled. Suppliers get a no-permission toast, and others without that
				// payment option see nothing.
				if(!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())){
					Project project=mCenter.getProjectInfo();
					if(project.isEnableOneCardPay()){
						WalletActivity.launchMe(this);
					}
				}else{
					T.showShort("您暂时没有权限");
				}
						
				break;
			case 2:
				BonusMeActivity.launchMe(this);
				break;
			case 3:
				ValidAccountActivity.launchMe(this,ValidAccountActivity.TYPE_CHANGE_PWD);	
				break;
			case 4:
				showClearDialog();
				break;
			case 5:
				checkVersion();
				break;
			case 6:
				showLogoutDialog();
				break;
			}
			break;

		case 1:
			temp = -1;
			for (int i = 0; i < icon[1].length; i++) {
				if (icon[1][i].equals(title)) {
					temp = i;
				}
			}

			switch (temp) {
			case 0:
				ValidAccountActivity.launchMe(this,ValidAccountActivity.TYPE_CHANGE_PWD);		
				break;
			case 1:
				showClearDialog();
				break;
			case 2:
				checkVersion();
				break;
			case 3:
				showLogoutDialog();
				break;
			}
			break;
			
		}

	}

	/**
	 * 动态设置GridView的高度
	 */
	public static void setGridViewHeightByChildren(GridView gridView) {
		ListAdapter listAdaper = gridView.getAdapter();
		if (listAdaper != null) {
			int lineNum = listAdaper.getCount();
			int totalHeight = lineNum * 204;
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = totalHeight;
			gridView.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Moves menu mode 0 to 2 or 1 to 3 and leaves the detail modes unchanged; after 0 becomes
		// 2, the second check does not match.
		case R.id.ll_per_head:
			if (index == 0) {
				index = 2;
			}
			if (index == 1) {
				index = 3;
			}
			setGridView(index);
			setVisiblity(index);
			break;
		case R.id.personal_back:
			// A company launch in mode 1 finishes. Otherwise mode 2 returns to 0, and mode 3
			// returns to 0 for company users or to 1 for others; data, header, grid and visibility
			// then reload for the new mode.
			if (index == 1 && getIntent().getStringExtra("isCompany") != null) {
				finish();
			}
			if (index == 2) {
				index = 0;
			}
			if (index == 3) {
				if(TypeUtil.isCompanyUser(mCenter.getUserInfoFromSharePre())){
					index=0;
				}else{
					index = 1;
				}
				
			}
			setdata(index);
			setTitle_view(index);
			setGridView(index);
			setVisiblity(index);
			break;
		}
	}

	/**
	 * Appends the mode's label/value pairs to dataList, which setGridView has just reset, and
	 * returns that same list so later removals from dataList reach the adapter.
	 */
	private List<? extends Map<String, ?>> getData(int index) {
		for (int i = 0; i < icon[index].length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", icon[index][i]);
			map.put("value", icon_value[index][i]);
			dataList.add(map);
		}

		return dataList;
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone, e.g. 0 gives 1970-01-01
	 * under UTC; a new formatter is built on each call.
	 */
	private String newDate(long date) {
		String str="yyyy-MM-dd";
		SimpleDateFormat sdf=new SimpleDateFormat(str);
		Date dt2=new Date(date);   
		return sdf.format(dt2);
   }

	/** 注销的Dialog */
	private void showLogoutDialog() {
		CommomDialog dialog = new CommomDialog(PersonalActivity.this,
				R.style.dialog, "是否需要注销当前用户?",
				new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							if (getIntent().getStringExtra("isCompany") != null) {
								LogoutUtil.companyLogout();
							} else {
								LogoutUtil.logout();
							}
							LoginActivity.launchMe(PersonalActivity.this, null);
							EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
							finish();
						}
					}
				});
		dialog.show();
	}

	/**
	 * On confirm, deletes every file in the recorder's sound directory and then the directory, and
	 * blanks filePath on all stored ChatData rows so none points at a deleted file. If the
	 * directory is absent, nothing changes.
	 */
	private void showClearDialog() {
		CommomDialog dialog = new CommomDialog(PersonalActivity.this,
				R.style.dialog, "是否清除缓存?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							File dir=new File(MP3Recorder.getSoundPath());
							if(dir.exists()){
							for(File file:dir.listFiles()){
								file.delete();
							}
							dir.delete();
							ContentValues values = new ContentValues();
					        values.put("filePath", "");
					        DataSupport.updateAll(ChatData.class,values);
							}
						}
					}
				});
		dialog.show();
	}

	/**
	 * Posts the installed version name to the update check. A non-null response while this window
	 * has focus shows its message in a dialog; any other response shows a no-update toast, and
	 * request errors are ignored.
	 */
	private void checkVersion() {
		try {
			OkHttpClientManager.postAsyn(
					"https://update.example/lwbaoproSvc"
							+ String.format("/gwn/version/check?type=2&ver=%s&productType=1",getPackageManager().getPackageInfo(getPackageName(), 0).versionName),
					"{}",
					new OkHttpClientManager.ResultCallback<VersionInfo>() {

						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(final VersionInfo response) {
							if (response != null&&hasWindowFocus()) {
								CommomDialog commonDialog = new CommomDialog(PersonalActivity.this,R.style.dialog, response.getMsg(),
										new CommomDialog.OnCloseListener() {
											@Override
											public void onClick(Dialog dialog, boolean confirm) {
												if (confirm) {
													showProgressDialog();
													Intent i_service = new Intent(PersonalActivity.this,updateAPPService.class);
													i_service.putExtra("DownLoadUrl", response.getUrl());
													i_service.putExtra("APKFileName", APK_FILE_NAME);
													// Binding lets the connection attach this activity
													// as progress listener, and starting keeps the
													// service running even after it is unbound.
													bindService(i_service, m_serviceConn,BIND_AUTO_CREATE);
													startService(i_service);
												}else if (response.getForce() == 1) {
													finish();																													
												}
											}
										});
								commonDialog.show();
							}else{
								T.showShort("暂无更新");
							}
						}
					});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/******************************VERSION_UPDATE********************************/
	
		//添加服务
		private static final String APK_FILE_NAME = "LWB.apk";
		/**
		 * Set only while bound; cleared on disconnect, on download finish and on destroy.
		 */
		private updateAPPService m_service;
		private DownloadProgressDialog m_pDialog;
		
		/**
		 * On connect, gets the service from its binder and subscribes this activity to its
		 * progress callbacks.
		 */
		private final ServiceConnection m_serviceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				m_service = null;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				m_service = ((updateAPPService.updateAPPMsgBinder) service).getService();
				m_service.setOnProgressListener(PersonalActivity.this);
			}
		};
		
		// DownloadProgressDialog dialog
		private void showProgressDialog() {
			m_pDialog = new DownloadProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_pDialog.setTitle("软件更新");
			m_pDialog.setProgress(100);
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(true);
			m_pDialog.setCanceledOnTouchOutside(true);
			m_pDialog.show();
		}

		@Override
		public void onProgress(int progress) {
			// Progress arriving while no dialog exists is ignored.
			if (null != m_pDialog) {
				m_pDialog.setProgress(progress);
			}
		}

		@Override
		public void onProgressFinished(File file, int iStatusCode) {
			
			// Unbinds first so no further callbacks arrive, then dismisses the dialog. Only status
			// 0 with a file that passes the signature check triggers installation.
			if (m_service != null) {
				unbindService(m_serviceConn);
				m_service = null;
			}
			
			m_pDialog.cancel();
			m_pDialog = null;
			
			switch (iStatusCode) {
			case 0:
				if(null != file && isSignedLikeThisApp(file)){//安装包
					InstallApk(file);
				}
				break;
			}
		}
		
		/**
		 * Accepts the archive only if its package name equals this app's and its non-empty
		 * signature array equals the installed one element by element in order. An unreadable
		 * archive or an unknown installed package gives false.
		 */
		private boolean isSignedLikeThisApp(File file) {
			try {
				PackageManager pm = getPackageManager();
				PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
				if (archive == null || !getPackageName().equals(archive.packageName)) {
					return false;
				}
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] archiveSigs = archive.signatures;
				Signature[] installedSigs = installed.signatures;
				return archiveSigs != null && archiveSigs.length > 0
						&& installedSigs != null && Arrays.equals(archiveSigs, installedSigs);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		
		/**
		 * Opens the file with the package-archive MIME type through a view intent for the system
		 * installer, then finishes this activity.
		 */
		private void InstallApk(File file) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
			finish();
		}
	
}

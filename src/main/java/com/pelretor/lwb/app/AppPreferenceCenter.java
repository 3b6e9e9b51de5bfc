/*
 * Persists session data, cached server objects and small histories in the preferences supplied by
 * the base PreferenceCenter. Simple values are stored directly; objects, lists and maps are turned
 * into JSON strings with one Gson instance and parsed back on read. Every write goes through
 * commit(), so it is written synchronously before the setter returns. History lists are read,
 * changed and written back whole, so each add costs a full parse and rewrite.
 */
package com.pelretor.lwb.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelretor.lwb.bean.Banner;
import com.pelretor.lwb.bean.Bulletin;
import com.pelretor.lwb.bean.ne.activities.Activities;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.product.Product;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.CompanyProjectUser;
import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;
import com.pelretor.lwb.bean.ne.user.TopGroupCompanyUser;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;
import com.pelretor.lwb.bean.ne.work.DocFile;
import com.pelretor.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.extend.PreferenceCenter;

public class AppPreferenceCenter extends PreferenceCenter {
	private static final String ACCESS_TOKEN_EXPIRE_TIME = "accessTokenExpireTime";

	private static final String KEY_SAVE_USERPASS = "password";
	private static final String COMPANY_PROJECT_USER = "companyProjectUser";
	private static final String GROUP_COMPANY_USER = "groupCompanyUser";
	private static final String TOP_GROUP_COMPANY_USER = "top_group_company_user";
	private static final String IS_FIRST_START = "isFirstStart";
	private static final String LOCATION_LONGITUDE = "longitude";
	private static final String LOCATION_LATITUDE = "latitude";
	private static final String ACCESS_TOKEN = "accessToken";

	private static final String USER_INFO = "userinfo";
	private static final String COMPANY_TOKEN = "companyToken";
	private static final String USER_TOKEN = "userToken";
	private static final String ACTIVITIES_INFO = "activitiesinfo";
	private static final String PRODUCT_INFO = "product";
	private static final String NOTICE_INFO = "noticeInfo";
	private static final String BANNER_INFO = "bannerInfo";
	private static final String USER_TYPE = "userType";
	private static final String ROLE_LIST = "role_list";
	private static final String PROJECT_LIST = "project_list";
	private static final String HAS_READ_MSG = "has_read_msg";
	private static final String BONUS = "bonus";
	private static final String PAY_TYPE = "pay_type";
	private static final String GOOD_NAME = "goodName";
	private static final String COMPANY_NAME = "companyName";
	private static final String PROJECT_ID = "projectId";
	private static final String PROJECT = "project";
	private static final String ORGANIZATION = "organization";
	private static final String ACCOUNT = "account";
	private static final String SUPPLIER_TEL = "supplier_tel";
	private static final String USER_PROJECT_ROLE_SEARCH_RECENTLY = "user_project_role_search_recently";
	private static final String SUPPLIER_PERSON = "supplier_person";
	private static final String COMPANY_TEL = "company_tel";
	private static final String POPUP_SHOW = "popup_show";
	private static final String USER_ROLE = "user_role";
	private static final String FILE_HISTORY = "file_history";

	private static final String SPLASH_MARK = "splash_mark";

	/**
	 * This one instance serves all JSON conversions here. The anonymous TypeToken subclasses below
	 * keep the generic element types Gson needs to rebuild lists and maps.
	 */
	private Gson gson = new Gson();

	public AppPreferenceCenter(ApplicationCenterManager owner) {
		super(owner);
	}

	public AppPreferenceCenter(AppCenterManager owner) {
		super(owner);

	}

	public String getSplashMark() {
		// Returns "0" until a mark has been saved.
		return getPreferences().getString(SPLASH_MARK, "0");
	}

	public void setSplashMark(String mark) {
		getPreferences().edit().putString(SPLASH_MARK, mark).commit();
	}

	public void setFileHistoryList(DocFile info) {
		List<DocFile> mList = getFileHistoryList();
		// getFileHistoryList yields null when no history has been written, so an empty list is
		// started instead.
		if (mList == null) {
			mList = new ArrayList<DocFile>();
		}
		// Duplicates are found with DocFile.equals. An existing entry keeps its position rather
		// than moving to the front, and the list has no size limit.
		if (!mList.contains(info)) {
			mList.add(0, info);
		}
		getPreferences().edit().putString(FILE_HISTORY, gson.toJson(mList)).commit();
	}

	public void clearFileHistoryList() {
		List<DocFile> mList = getFileHistoryList();
		if (mList == null) {
			mList = new ArrayList<DocFile>();
		}
		mList.clear();
		// Writes an empty JSON array rather than removing the key, so getFileHistoryList then
		// returns an empty list instead of null.
		getPreferences().edit().putString(FILE_HISTORY, gson.toJson(mList)).commit();
	}

	public List<DocFile> getFileHistoryList() {
		// With the "" default, Gson parses nothing and returns null, so callers get null rather
		// than an empty list before the first save.
		String json = getPreferences().getString(FILE_HISTORY, "");
		Type type = new TypeToken<List<DocFile>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	public void setUserRole(UserProjectRole role) {

		getPreferences().edit().putString(USER_ROLE, gson.toJson(role)).commit();
	}

	public UserProjectRole getUserRole() {
		// Same empty-string rule as above: returns null until a role has been saved.
		return gson.fromJson(getPreferences().getString(USER_ROLE, ""), UserProjectRole.class);
	}

	public void setWarehouseManagerWatchTime(String projectId, long time) {
		// The project id itself is the preference key, so each project keeps its own time.
		// getWarehouseManagerWatchTime returns 0 for a project never recorded.
		getPreferences().edit().putLong(projectId, time).commit();
	}

	public long getWarehouseManagerWatchTime(String projectId) {
		return getPreferences().getLong(projectId, 0);
	}

	public void setWarehousePopupShow() {
		// Only ever sets true; nothing in this class resets it, so once set the flag stays set.
		getPreferences().edit().putBoolean(POPUP_SHOW, true).commit();
	}

	public boolean getWarehousePopupShow() {
		return getPreferences().getBoolean(POPUP_SHOW, false);
	}

	public void setCompanyTel(String supplierName, String tel) {

		// One JSON map from supplier name to phone number is kept under a single key. The whole
		// map is read, updated and written back, and an existing name is overwritten.
		String json = getPreferences().getString(COMPANY_TEL, "");
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();

		HashMap<String, String> map = gson.fromJson(json, type);

		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.put(supplierName, tel);
		getPreferences().edit().putString(COMPANY_TEL, gson.toJson(map)).commit();

	}

	public String getCompanyTel(String supplierName) {
		String json = getPreferences().getString(COMPANY_TEL, "");
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();

		HashMap<String, String> map = gson.fromJson(json, type);

		// Returns "" when no map was ever stored, but null when the map exists and lacks this
		// supplier.
		if (map == null) {
			return "";
		}
		return map.get(supplierName);
	}

	public void setSupplierPerson(String person) {
		getPreferences().edit().putString(SUPPLIER_PERSON, person).commit();
	}

	public String getSupplierPerson() {
		return getPreferences().getString(SUPPLIER_PERSON, "");
	}

	public void setSupplierTel(String tel) {
		getPreferences().edit().putString(SUPPLIER_TEL, tel).commit();
	}

	public String getSupplierTel() {
		return getPreferences().getString(SUPPLIER_TEL, "");
	}

	public void setSearchItem(SearchItem item) {
		List<SearchItem> list = getSearchItems();
		// Skips the save when an equivalent entry exists. Items with an organization match on
		// organization id; other items match on user project role id. An item with neither is not
		// stored once the list has any entry, because the check returns at the first one.
		for (SearchItem searchItem : list) {
			if (item.getOrganization() != null) {
				if (searchItem.getOrganization() != null && item.getOrganization().getId().equals(searchItem.getOrganization().getId()))
					return;
			} else {
				if (item.getUserProjectRole() == null)
					return;
				if (searchItem.getUserProjectRole() != null && item.getUserProjectRole().getId().equals(searchItem.getUserProjectRole().getId()))
					return;
			}
		}

		// Newest first, capped at ten. With ten stored, adding one gives eleven, and index 10, the
		// oldest, is dropped.
		list.add(0, item);
		if (list.size() > 10) {
			list.remove(10);
		}
		// Written with GsonUtil here and read back with this class's Gson in getSearchItems.
		getPreferences().edit().putString(USER_PROJECT_ROLE_SEARCH_RECENTLY, GsonUtil.toJson(list)).commit();
	}

	public List<SearchItem> getSearchItems() {
		String json = getPreferences().getString(USER_PROJECT_ROLE_SEARCH_RECENTLY, "");
		Type type = new TypeToken<List<SearchItem>>() {
		}.getType();
		// Missing or empty JSON parses to null, which is replaced by a new empty list so callers
		// can always add to the result.
		List<SearchItem> list = gson.fromJson(json, type);
		if (list == null) {
			list = new ArrayList<SearchItem>();
		}
		return list;
	}

	// 支付方式
	public void setPayType(String account) {
		getPreferences().edit().putString(PAY_TYPE, account.toString()).commit();
	}

	public String getPayType() {
		// Returns null until a pay type has been saved.
		return getPreferences().getString(PAY_TYPE, null);
	}

	// 添加商品名称
	public void addGoodName(String goodName) {
		List<String> list = getGoodNames();
		// Appends without a duplicate check or size limit, so repeated names pile up in insertion
		// order.
		list.add(goodName);
		getPreferences().edit().putString(GOOD_NAME, gson.toJson(list)).commit();
	}

	public List<String> getGoodNames() {
		String json = getPreferences().getString(GOOD_NAME, "");
		Type type = new TypeToken<List<String>>() {
		}.getType();
		List<String> list = gson.fromJson(json, type);
		if (list == null) {
			list = new ArrayList<String>();
		}
		return list;
	}

	// 添加公司名称
	public void addCompanyName(String companyName) {
		List<String> list = getCompanyNames();
		// The same unbounded append as addGoodName, under its own key.
		list.add(companyName);
		getPreferences().edit().putString(COMPANY_NAME, gson.toJson(list)).commit();
	}

	public List<String> getCompanyNames() {
		String json = getPreferences().getString(COMPANY_NAME, "");
		Type type = new TypeToken<List<String>>() {
		}.getType();
		List<String> list = gson.fromJson(json, type);
		if (list == null) {
			list = new ArrayList<String>();
		}
		return list;
	}

	/// 聊天，SharedPreferences存储相关
	public void setChatContactUpdateTime(String id, long time) {
		// The contact id is used directly as the preference key, the same scheme as the warehouse
		// watch times. getChatContactUpdateTime returns 0 for an id never stored.
		getPreferences().edit().putLong(id, time).commit();

	}

	public long getChatContactUpdateTime(String id) {
		return getPreferences().getLong(id, 0);
	}

	// access_token token 过期时间
	public void setAccessExpireTime(Long time) {
		getPreferences().edit().putLong(ACCESS_TOKEN_EXPIRE_TIME, time).commit();
	}

	public Long getAccessExpireTime() {
		// The long that is read is boxed to Long; 0 means no expiry time has been saved.
		return getPreferences().getLong(ACCESS_TOKEN_EXPIRE_TIME, 0);
	}

	// 登陆获取的token
	public void setAccessToken(String token) {
		getPreferences().edit().putString(ACCESS_TOKEN, token).commit();
	}

	public String getAccessToken() {
		// null means no login token is stored.
		return getPreferences().getString(ACCESS_TOKEN, null);
	}

	public void setCompanyToken(String companyToken) {
		getPreferences().edit().putString(COMPANY_TOKEN, companyToken).commit();
	}

	public String getCompanyToken() {
		return getPreferences().getString(COMPANY_TOKEN, null);
	}

	public void setUserType(String type) {
		getPreferences().edit().putString(USER_TYPE, type).commit();
	}

	public String getUserType() {
		return getPreferences().getString(USER_TYPE, null);
	}

	// 是否已读消息
	public boolean getReadMsg() {
		// Defaults to true, so before anything is saved, messages count as already read.
		return getPreferences().getBoolean(HAS_READ_MSG, true);
	}

	public void setReadMsg(boolean b) {
		getPreferences().edit().putBoolean(HAS_READ_MSG, b).commit();
	}

	// 用户积分
	public String getBonusGet() {
		return getPreferences().getString(BONUS, "");
	}

	public void setBonusGet(String bonus) {
		getPreferences().edit().putString(BONUS, bonus).commit();
	}

	// 地理位置信息
	// 经度，纬度信息保存与读取

	public void setLongitudeToSharePre(double longitude) {
		// SharedPreferences has no double type, so the coordinate is stored as its IEEE 754 bit
		// pattern. The getters reverse this with longBitsToDouble, and an unset value decodes to
		// 0.0.
		getPreferences().edit().putLong(LOCATION_LONGITUDE, Double.doubleToLongBits(longitude)).commit();
	}

	public double getLatitudeFromSharePre() {
		return Double.longBitsToDouble(getPreferences().getLong(LOCATION_LATITUDE, 0));
	}

	public void setLatitudeToSharePre(double latitude) {
		getPreferences().edit().putLong(LOCATION_LATITUDE, Double.doubleToLongBits(latitude)).commit();
	}

	public double getLongitudeFromSharePre() {
		return Double.longBitsToDouble(getPreferences().getLong(LOCATION_LONGITUDE, 0));
	}

	public void setIsFirstStartToSharePre(boolean value) {
		getPreferences().edit().putBoolean(IS_FIRST_START, value).commit();
	}

	public boolean getIsFirstStartFromSharePre() {
		// Stays true until setIsFirstStartToSharePre(false) is called.
		return getPreferences().getBoolean(IS_FIRST_START, true);
	}

	public void setUserTokenToSharePre(String token) {
		getPreferences().edit().putString(USER_TOKEN, token).commit();
	}

	public String getUserTokenFromSharePre() {
		return getPreferences().getString(USER_TOKEN, null);
	}

	public void setBannerInfoToSharePre(List<Banner> bannerInfo) {
		// Gson turns a null list into the text "null", which the getter later parses back to null.
		String json = gson.toJson(bannerInfo);
		getPreferences().edit().putString(BANNER_INFO, json).commit();
	}

	public String getProjectId() {
		// null until a project id is saved; this key is separate from the JSON Project stored by
		// setProjectInfo.
		return getPreferences().getString(PROJECT_ID, null);
	}

	public void setProjectId(String projectId) {
		getPreferences().edit().putString(PROJECT_ID, projectId).commit();
	}

	public List<Banner> getBannerInfoFromSharePre() {
		String json = getPreferences().getString(BANNER_INFO, null);
		// Returns null when nothing or an empty string is stored. Each object getter below repeats
		// this guard.
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, new TypeToken<List<Banner>>() {
			}.getType());
		}
		return null;
	}

	public void setNoticeInfoToSharePre(List<Bulletin> noticeInfo) {
		String json = gson.toJson(noticeInfo);
		getPreferences().edit().putString(NOTICE_INFO, json).commit();
	}

	public List<Bulletin> getNoticeInfoFromSharePre() {
		String json = getPreferences().getString(NOTICE_INFO, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, new TypeToken<List<Bulletin>>() {
			}.getType());
		}
		return null;
	}

	public void setActivitiesInfoToSharePre(List<Activities> activitiesinfo) {
		String json = gson.toJson(activitiesinfo);
		getPreferences().edit().putString(ACTIVITIES_INFO, json).commit();
	}

	public List<Activities> getActivitiesInfoFromSharePre() {
		String json = getPreferences().getString(ACTIVITIES_INFO, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, new TypeToken<List<Activities>>() {
			}.getType());
		}
		return null;
	}

	public void setProductInfoToSharePre(Product product) {
		String json = gson.toJson(product);
		getPreferences().edit().putString(PRODUCT_INFO, json).commit();
	}

	public Product getProductInfoFromSharePre() {
		String json = getPreferences().getString(PRODUCT_INFO, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, Product.class);
		}
		return null;
	}

	public void setUserInfoToSharePre(User user) {
		String json = gson.toJson(user);
		getPreferences().edit().putString(USER_INFO, json).commit();
	}

	public User getUserInfoFromSharePre() {
		String json = getPreferences().getString(USER_INFO, null);
		// Each call deserializes a fresh User, so changes to the returned object are not persisted
		// until it is passed back to setUserInfoToSharePre.
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, User.class);
		}
		return null;
	}

	public void setTopGroupCompanyUser(TopGroupCompanyUser user) {
		String json = gson.toJson(user);
		getPreferences().edit().putString(TOP_GROUP_COMPANY_USER, json).commit();
	}

	public TopGroupCompanyUser getTopGroupCompanyUser() {
		String json = getPreferences().getString(TOP_GROUP_COMPANY_USER, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, TopGroupCompanyUser.class);
		}
		return null;
	}

	public void setGroupCompanyUser(GroupCompanyUser user) {
		String json = gson.toJson(user);
		getPreferences().edit().putString(GROUP_COMPANY_USER, json).commit();
	}

	public GroupCompanyUser getGroupCompanyUser() {
		String json = getPreferences().getString(GROUP_COMPANY_USER, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, GroupCompanyUser.class);
		}
		return null;
	}

	public void setCompanyProjectUser(CompanyProjectUser user) {
		String json = gson.toJson(user);
		getPreferences().edit().putString(COMPANY_PROJECT_USER, json).commit();
	}

	public CompanyProjectUser getCompanyProjectUser() {
		String json = getPreferences().getString(COMPANY_PROJECT_USER, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, CompanyProjectUser.class);
		}
		return null;
	}

	public void setProjectInfo(Project project) {
		String json = gson.toJson(project);
		getPreferences().edit().putString(PROJECT, json).commit();
	}

	public Project getProjectInfo() {
		String json = getPreferences().getString(PROJECT, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, Project.class);
		}
		return null;
	}

	public void setOrganization(Organization org) {
		String json = gson.toJson(org);
		getPreferences().edit().putString(ORGANIZATION, json).commit();
	}

	public Organization getOrganization() {
		String json = getPreferences().getString(ORGANIZATION, null);
		if (!TextUtils.isEmpty(json)) {

			return gson.fromJson(json, Organization.class);
		}
		return null;
	}

}

/*
 * Holds one server reply as a flat bag of optional payloads: a result code, error text, a token,
 * single objects and lists for users, projects, organisations, sign-ins, warehouse and material
 * records, wallet records, chat, courses and salaries, plus assorted counters and statistics. Each
 * field starts as null or zero and only carries a value once its setter is called. Most accessors
 * just store or return the field. A few getters derive values at call time from fields set earlier
 * (payment sums, the rest-day count, the first role, temporary-salary totals, a sorted sign-in
 * list and the organisation fallback), so they reflect whatever those fields hold when called. The
 * class is Serializable, so every field type must also be serializable for an instance to be
 * written out.
 */
package com.pelretor.lwb.api;

import com.pelretor.lwb.bean.EntranceDetail;
import com.pelretor.lwb.bean.Post;
import com.pelretor.lwb.bean.ne.activities.Activities;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.bonus.Bonus;
import com.pelretor.lwb.bean.ne.bonus.BonusStaticInfo;
import com.pelretor.lwb.bean.ne.chat.ChatContact;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.materiel.ConstructionSupplierCompany;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.MaterialSupplier;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.product.Category;
import com.pelretor.lwb.bean.ne.product.Product;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectContract;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.user.CompanyProjectUser;
import com.pelretor.lwb.bean.ne.user.Course;
import com.pelretor.lwb.bean.ne.user.CourseSign;
import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;
import com.pelretor.lwb.bean.ne.user.TopGroupCompanyUser;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserEducationThreeLevel;
import com.pelretor.lwb.bean.ne.user.UserMessage;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserProjectSettlement;
import com.pelretor.lwb.bean.ne.user.VocationalSkills;
import com.pelretor.lwb.bean.ne.user.WorkPost;
import com.pelretor.lwb.bean.ne.wallet.Order;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecord;
import com.pelretor.lwb.bean.ne.warehouse.Material;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.Warehouse;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.bean.ne.work.EntranceInfo;
import com.pelretor.lwb.bean.ne.work.EntranceStaticInfo;
import com.pelretor.lwb.bean.ne.work.EzToken;
import com.pelretor.lwb.bean.ne.work.LoadMeterInfo;
import com.pelretor.lwb.bean.ne.work.ProjectCamera;
import com.pelretor.lwb.bean.ne.work.TempSalary;
import com.pelretor.lwb.bean.ne.work.UserSign;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.WorkLog;
import com.pelretor.lwb.bean.ne.work.WorkReview;
import com.pelretor.util.Arith;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Json结果集合
 */
public class HttpResult implements Serializable {

	/**
	 * Fixed version id checked by Java serialization; changing it makes instances serialized under
	 * the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 3904417881203919820L;

	/**
	 * Holds an EzToken under the generic name data, so getData and setData carry that token type
	 * rather than arbitrary content.
	 */
	private EzToken data;
	/**
	 * Stays 0 when no code is ever set, so an unset code cannot be told apart from a reply whose
	 * code really is 0.
	 */
	private int code;
	/**
	 * Besides its own accessors, this user is read by getOrg, which falls back to an empty
	 * Organization when the user or its company info is null.
	 */
	private User user;
	/**
	 * Separate from projectList; nothing here keeps the single project and the list in step.
	 */
	private  Project project;
	/**
	 * Set and read independently of getOrg, which never looks at this field and reads the user's
	 * company info instead.
	 */
	private Organization organization;
	/**
	 * One of three independent role holders, together with roleInfo and roleList; none is derived
	 * from another.
	 */
	private UserProjectRole userProjectRole;
    private UserProjectSettlement userProjectSettlement;
	/**
	 * Like every list field here, the setter keeps the caller's reference as is, so later changes
	 * made through that list show up through the getter and the reverse.
	 */
	private List<Category> categoryList;
	private List<UserProjectSettlement> userProjectSettlementList;
	private List<Post> newsList;
    private List<ConstructionSupplierCompany> constructionSupplierCompanyList;
	private List<ShopInfo> shopInfoList;
	private List<UserMessage> userMessageList;
	private List<User> userList;
	private List<Activities> activitiesList;
	private List<ChatData> chatDataList;
	/**
	 * Primitive counter, so an absent value reads as 0 rather than null.
	 */
	private int entranceCnt;
	/**
	 * Read by getPayRechargeListAmountTotal, which sums the amount of each entry.
	 */
	private List<UserPayRecharge> userPayRechargeList;
	private List<Product> productList;
	/**
	 * Read by getPayRecordListAmountTotal, which sums the amount of each entry.
	 */
	private List<UserPayRecord> userPayRecordList;
	private List<UserProjectRole> userProjectRoleList;
	private List<WarehouseItem> warehouseItemList;
	private List<MaterialSupplier> materialSupplierList;
	private List<MaterialTransaction> materialTransactionList;
	private List<MaterialOrder> materialOrderList;
	private List<Material> materialList;
    private Material material;
	private Warehouse warehouse;
    private MaterialOrder materialOrder; // 物料 -> 订单
    private MaterialTransaction materialTransaction;
	private List<EntranceInfo> entranceInfoList;
	private List<EntranceStaticInfo> entranceStaticInfoList;
	private ChatData chatData;
    private WorkPost workPost;
    private VocationalSkills vocationalSkills;
	private List<WorkPost> workPostList;
	private List<VocationalSkills> vocationalSkillsList;
	private List<UserEducationThreeLevel> userEducationThreeLevelList;
	private ChatContact chatContact;
	private List<ChatContact> chatContactList;
	/**
	 * A free-form map of string pairs with no keys defined in this class; callers must agree on
	 * the keys themselves.
	 */
	private HashMap<String,String> response;
	private WorkLog workLog; // 工作日志
	private List<WorkLog> workLogList; // 工作日志List
	private List<SupplierDelivery> supplierDeliveryList;
	private List<LoadMeterInfo> loadmeterInfoList;
	private List<Device> deviceList;
	/**
	 * Kept apart from orderInfo; no conversion between the string and the Order object happens in
	 * this class.
	 */
	private String orderInfoString;
	private Order orderInfo;
	private ShopInfo shopInfo;
	private CourseSign courseSign;
	/**
	 * Stored as an int, unlike the double amount fields further down.
	 */
	private int  totalSalary;
	private String errMsg;
	private List<Article> articleList;
	private List<Project> projectList;
	private Resource resource;

	private UserSign userSign;
	private List<UserSign> userSignList;
	private UserSignLog userSignLog;
	private List<UserSignLog> userSignLogList;

	private List<Organization> organizationList;


	/**
	 * Returns roleInfo, which is not linked to userProjectRole, roleList or getFirstRole.
	 */
	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}



	/**
	 * Declared after its accessors; field order has no effect on how the accessors behave.
	 */
	private UserProjectRole roleInfo;


	public int getTotalSalary() {
		return totalSalary;
	}

	public void setTotalSalary(int totalSalary) {
		this.totalSalary = totalSalary;
	}

	public List<Category> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public int getFreeCanteenPayCnt() {
		return freeCanteenPayCnt;
	}

	public void setFreeCanteenPayCnt(int freeCanteenPayCnt) {
		this.freeCanteenPayCnt = freeCanteenPayCnt;
	}

	/**
	 * Zero until set; the getter and setter above read and write it directly.
	 */
	private int freeCanteenPayCnt;

	public List<MaterialOrder> getMaterialOrderList() {
		return materialOrderList;
	}

	public void setMaterialOrderList(List<MaterialOrder> materialOrderList) {
		this.materialOrderList = materialOrderList;
	}

	public MaterialOrder getMaterialOrder() {
		return this.materialOrder;
	}

	public void setMaterialOrder(MaterialOrder materialOrder) {
		this.materialOrder = materialOrder;
	}

	public List<MaterialSupplier> getMaterialSupplierList() {
		return materialSupplierList;
	}

	public void setMaterialSupplierList(List<MaterialSupplier> list) {
		this.materialSupplierList = list;
	}

	public List<WarehouseItem> getWarehouseItemList() {
		return warehouseItemList;
	}

	public void setWarehouseItemList(List<WarehouseItem> warehouseItemList) {
		this.warehouseItemList = warehouseItemList;
	}

	public List<MaterialTransaction> getMaterialTransactionList() {
		return materialTransactionList;
	}

	public void setMaterialTransactionList(List<MaterialTransaction> materialTransactionList) {
		this.materialTransactionList = materialTransactionList;
	}

	public MaterialTransaction getMaterialTransaction() {
		return materialTransaction;
	}

	public void setMaterialTransaction(MaterialTransaction materialTransaction) {
		this.materialTransaction = materialTransaction;
	}

	public List<Material> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(List<Material> materialList) {
		this.materialList = materialList;
	}

	/**
	 * A float, like the other statics values, so it keeps fewer significant digits than the double
	 * money fields.
	 */
	private float staticsProjectReading;

	public float getStaticsProjectReading() {
		return staticsProjectReading;
	}

	public void setStaticsProjectReading(float staticsProjectReading) {
		this.staticsProjectReading = staticsProjectReading;
	}

	public Material getMaterial() {
		return this.material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Warehouse getWarehouse() {
		return this.warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public Order getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(Order orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getOrderInfoString() {
		return orderInfoString;
	}

	public void setOrderInfoString(String orderInfoString) {
		this.orderInfoString = orderInfoString;
	}

	public List<ConstructionSupplierCompany> getConstructionSupplierCompanyList() {
		return constructionSupplierCompanyList;
	}

	public void setConstructionSupplierCompanyList(List<ConstructionSupplierCompany> constructionSupplierCompanyList) {
		this.constructionSupplierCompanyList = constructionSupplierCompanyList;
	}

	public List<ShopInfo> getShopInfoList() {
		return shopInfoList;
	}

	public void setShopInfoList(List<ShopInfo> shopInfoList) {
		this.shopInfoList = shopInfoList;
	}

	public List<UserPayRecharge> getUserPayRechargeList() {
		return userPayRechargeList;
	}

	public void setUserPayRechargeList(List<UserPayRecharge> userPayRechargeList) {
		this.userPayRechargeList = userPayRechargeList;
	}

	public HashMap<String, String> getResponse() {
		return response;
	}

	public void setResponse(HashMap<String, String> response) {
		this.response = response;
	}

	/**
	 * Sums getAmount over every recharge record by folding each amount into a running total with
	 * Arith.add, starting from 0. With two records the result is add(add(0, a0), a1). The list is
	 * read at call time, so call this after setUserPayRechargeList. A null element in the list
	 * throws NullPointerException at getAmount.
	 */
	public double getPayRechargeListAmountTotal() {
		double amountTotal = 0;
		// A null or empty list returns 0 straight away; the null check is what keeps the size call
		// from throwing.
		if (userPayRechargeList == null || userPayRechargeList.size() == 0) {
			return amountTotal;
		}
		for (int i = 0; i < userPayRechargeList.size(); i++) {
			amountTotal = Arith.add(amountTotal, userPayRechargeList.get(i).getAmount());
		}
		return amountTotal;
	}

	/**
	 * Primitive long, so an absent timestamp reads as 0.
	 */
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Works the same way as getPayRechargeListAmountTotal, but over userPayRecordList: a null or
	 * empty list gives 0, otherwise add(...add(0, a0)..., an) in list order.
	 */
	public double getPayRecordListAmountTotal() {
		double amountTotal = 0;
		if (userPayRecordList == null || userPayRecordList.size() == 0) {
			return amountTotal;
		}
		for (int i = 0; i < userPayRecordList.size(); i++) {
			amountTotal = Arith.add(amountTotal, userPayRecordList.get(i).getAmount());
		}
		return amountTotal;
	}

	/**
	 * Stored as given; it is not computed from userPayRecordList or the recharge list.
	 */
	private double totalPayVolume;

	public double getTotalPayVolume() {
		return totalPayVolume;
	}

	public void setTotalPayVolume(double totalPayVolume) {
		this.totalPayVolume = totalPayVolume;
	}

	/**
	 * Stored as given; nothing here ties it to the pay totals.
	 */
	private double accountVolume;

	public double getAccountVolume() {
		return accountVolume;
	}

	public void setAccountVolume(double accountVolume) {
		this.accountVolume = accountVolume;
	}

	/**
	 * Primitive long with a default of 0.
	 */
	private long accountUpdateTime;

	public long getAccountUpdateTime() {
		return accountUpdateTime;
	}

	public void setAccountUpdateTime(long accountUpdateTime) {
		this.accountUpdateTime = accountUpdateTime;
	}

	public List<UserPayRecord> getUserPayRecordList() {
		return userPayRecordList;
	}

	public void setUserPayRecordList(List<UserPayRecord> userPayRecordList) {
		this.userPayRecordList = userPayRecordList;
	}

	public WorkLog getWorkLog() {
		return workLog;
	}

	public void setWorkLog(WorkLog workLog) {
		this.workLog = workLog;
	}

	public List<WorkLog> getWorkLogList() {
		return workLogList;
	}

	public void setWorkLogList(List<WorkLog> workLogList) {
		this.workLogList = workLogList;
	}

	public List<SupplierDelivery> getSupplierDeliveryList() {
		return supplierDeliveryList;
	}

	public void setSupplierDeliveryList(List<SupplierDelivery> supplierDeliveryList) {
		this.supplierDeliveryList = supplierDeliveryList;
	}

	public List<LoadMeterInfo> getLoadmeterInfoList() {
		return loadmeterInfoList;
	}

	public void setLoadmeterInfoList(List<LoadMeterInfo> loadmeterInfoList) {
		this.loadmeterInfoList = loadmeterInfoList;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	/**
	 * Both statics values are floats that the caller supplies; neither is derived from the other.
	 */
	private float staticsProjectValue;   //计划产值
	private float staticsMonthValue;     //本月实时产值

	public float getStaticsProjectValue() {
		return staticsProjectValue;
	}

	public void setStaticsProjectValue(float staticsProjectValue) {
		this.staticsProjectValue = staticsProjectValue;
	}

	public float getStaticsMonthValue() {
		return staticsMonthValue;
	}

	public void setStaticsMonthValue(float staticsMonthValue) {
		this.staticsMonthValue = staticsMonthValue;
	}

	public ChatContact getChatContact() {
		return chatContact;
	}

	public void setChatContact(ChatContact chatContact) {
		this.chatContact = chatContact;
	}

	public List<ChatContact> getChatContactList() {
		return chatContactList;
	}

	public void setChatContactList(List<ChatContact> chatContactList) {
		this.chatContactList = chatContactList;
	}

	public List<ChatData> getChatDataList() {
		return chatDataList;
	}

	public void setChatDataList(List<ChatData> chatDataList) {
		this.chatDataList = chatDataList;
	}

	public ChatData getChatData() {
		return chatData;
	}

	public void setChatData(ChatData chatData) {
		this.chatData = chatData;
	}

	/**
	 * Declared right next to its getter; it stays null until set.
	 */
	private List<DataStaticsInfo> dataStaticsInfoList;
	public List<DataStaticsInfo> getDataStaticsInfoList() {
		return dataStaticsInfoList;
	}

	public void setDataStaticsInfoList(List<DataStaticsInfo> dataStaticsInfoList) {
		this.dataStaticsInfoList = dataStaticsInfoList;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * Kept apart from contractCnt; neither count is derived from the other.
	 */
	private int enterContractCnt;  //待签约人数

	public int getEnterContractCnt() {
		return enterContractCnt;
	}

	public void setEnterContractCnt(int enterContractCnt) {
		this.enterContractCnt = enterContractCnt;
	}

	/**
	 * Stored separately from bonusList; it is not a sum of that list.
	 */
	private double bonusAmount; //奖励总金额

	public double getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(double bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<BonusStaticInfo> bonusStaticInfoList;

	public List<BonusStaticInfo> getBonusStaticInfoList() {
		return bonusStaticInfoList;
	}

	public void setBonusStaticInfoList(List<BonusStaticInfo> bonusStaticInfoList) {
		this.bonusStaticInfoList = bonusStaticInfoList;
	}

	/**
	 * Returns the EzToken held in data.
	 */
	public EzToken getData() {
		return data;
	}

	public void setData(EzToken data) {
		this.data = data;
	}

	/**
	 * Returns the stored list itself, unsorted, so changes made through it affect this object. The
	 * sorted variant below works on a copy instead.
	 */
	public List<UserSignExtInfo> getUserSignExtInfoList() {
		return userSignExtInfoList;
	}

	//显示按RoleType等级排序
	public List<UserSignExtInfo> getUserSignExtInfoListSortByRoleType() {
		// Copies into a new ArrayList so that sorting never reorders the stored list. A null
		// userSignExtInfoList makes this constructor throw NullPointerException, so
		// setUserSignExtInfoList must be called first.
		List<UserSignExtInfo> sortList = new ArrayList<UserSignExtInfo>(userSignExtInfoList);
		// Sorts ascending by getRoleType().getLevel(): levels 3, 1, 2 come out as 1, 2, 3.
		// Collections.sort is stable, so entries with equal levels keep their original relative
		// order. Any element whose getRoleType() is null throws NullPointerException here.
		Collections.sort(sortList, new Comparator<UserSignExtInfo>() {
			@Override
			public int compare(UserSignExtInfo lhs, UserSignExtInfo rhs) {
				return lhs.getRoleType().getLevel()-rhs.getRoleType().getLevel();
			}
		});
		return sortList;
	}

	public void setUserSignExtInfoList(List<UserSignExtInfo> userSignExtInfoList) {
		this.userSignExtInfoList = userSignExtInfoList;
	}

	/**
	 * Read both by the plain getter and by the sorted-copy getter.
	 */
	private List<UserSignExtInfo> userSignExtInfoList;

	public int getHasPayCnt() {
		return hasPayCnt;
	}

	public void setHasPayCnt(int hasPayCnt) {
		this.hasPayCnt = hasPayCnt;
	}

	/**
	 * Kept apart from payCnt; nothing here relates the two counts.
	 */
	private int hasPayCnt;

	public int getPeopleLeaveCnt() {
		return peopleLeaveCnt;
	}

	public void setPeopleLeaveCnt(int peopleLeaveCnt) {
		this.peopleLeaveCnt = peopleLeaveCnt;
	}

	/**
	 * Zero by default when the reply does not set it.
	 */
	private int peopleLeaveCnt; //点名已离场人数

	public int getPayCnt() {
		return payCnt;
	}

	public void setPayCnt(int payCnt) {
		this.payCnt = payCnt;
	}

	/**
	 * Not cross-checked against peopleCnt or hasPayCnt.
	 */
	private int payCnt;  //已支付人数

	public List<Organization> getOrganizationList() {
		return organizationList;
	}

	public void setOrganizationList(List<Organization> organizationList) {
		this.organizationList = organizationList;
	}

	/**
	 * The field name keeps its m prefix, and the accessors setmEntranceDetail and
	 * getmEntranceDetail are named after it as it stands.
	 */
	private List<EntranceDetail> mEntranceDetail;

	public void setmEntranceDetail(List<EntranceDetail> mEntranceDetail) {
		this.mEntranceDetail = mEntranceDetail;
	}

	public List<EntranceDetail> getmEntranceDetail() {
		return mEntranceDetail;
	}

	/**
	 * Null until set; the getter returns the stored reference.
	 */
	private List<ProjectCamera> projectCameraList;

	public List<ProjectCamera> getProjectCameraList() {
		return projectCameraList;
	}

	public void setProjectCameraList(List<ProjectCamera> projectCameraList) {
		this.projectCameraList = projectCameraList;
	}

	/**
	 * Never returns null. When user and its company info are both non-null it returns that company
	 * info; otherwise it returns a fresh empty Organization. The fallback is not stored, so every
	 * fallback call yields a new instance and edits to it are lost. The organization field is
	 * never consulted.
	 */
	public Organization getOrg() {
		if (user != null && user.getCompanyInfo() != null) {
			return user.getCompanyInfo();
		} else {
			return new Organization();
		}
	}

	/**
	 * Used as the subtrahend in getSignRestCnt.
	 */
	private int signWorkCnt;
	public int getSignWorkCnt() {
		return signWorkCnt;
	}

    /**
     * Derived at call time as signCnt minus signWorkCnt: with signCnt 30 and signWorkCnt 22 it
     * returns 8. Nothing clamps the result, so it turns negative when signWorkCnt exceeds signCnt.
     * Both counts must be set before the call.
     */
    public int getSignRestCnt() {
        return getSignCnt() - getSignWorkCnt();
    }

	public void setSignWorkCnt(int signWorkCnt) {
		this.signWorkCnt = signWorkCnt;
	}
	/**
	 * Independent counter; its setter sits further down, after activeCnt.
	 */
	private int contractCnt;

	public int getContractCnt() {
		return contractCnt;
	}

	public int getActiveCnt() {
		return activeCnt;
	}

	public void setActiveCnt(int activeCnt) {
		this.activeCnt = activeCnt;
	}

	/**
	 * Primitive int, so an absent value reads as 0.
	 */
	private int activeCnt;

	public void setContractCnt(int contractCnt) {
		this.contractCnt = contractCnt;
	}

	/**
	 * The minuend in getSignRestCnt, so changing it changes that derived value too.
	 */
	private int signCnt;

	public int getSignCnt() {
		return signCnt;
	}

	public void setSignCnt(int signCnt) {
		this.signCnt = signCnt;
	}

	public int getPeopleCnt() {
		return peopleCnt;
	}

	public void setPeopleCnt(int peopleCnt) {
		this.peopleCnt = peopleCnt;
	}

	public int getEntranceCnt() {
		return entranceCnt;
	}

	public void setEntranceCnt(int entranceCnt) {
		this.entranceCnt = entranceCnt;
	}

	/**
	 * Independent of signCnt, entranceCnt and activeCnt; nothing here checks that the counts
	 * agree.
	 */
	private int peopleCnt;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 请求Token
	 */
	private String token;

	public long getTokenExpireDate() {
		return tokenExpireDate;
	}

	public void setTokenExpireDate(long tokenExpireDate) {
		this.tokenExpireDate = tokenExpireDate;
	}

	/**
	 * A raw long stored as given; this class does not compare it with timestamp or any clock.
	 */
	private long tokenExpireDate;

	public CompanyProjectUser getCompanyProjectUser() {
		return companyProjectUser;
	}

	public void setCompanyProjectUser(CompanyProjectUser companyProjectUser) {
		this.companyProjectUser = companyProjectUser;
	}

	/**
	 * Null until set, like the other user-scope holders next to it.
	 */
	private CompanyProjectUser companyProjectUser;

	public GroupCompanyUser getGroupCompanyUser() {
		return groupCompanyUser;
	}

	public void setGroupCompanyUser(GroupCompanyUser groupCompanyUser) {
		this.groupCompanyUser = groupCompanyUser;
	}

	private GroupCompanyUser groupCompanyUser;

	/**
	 * Returns the stored list, which may be null; getFirstRole is the null-guarded way to read its
	 * head.
	 */
	public List<UserProjectRole> getRoleList() {
		return roleList;
	}

    /**
     * Returns element 0 of roleList, or null when the list is null or empty. Unlike getOrg,
     * callers must handle a null result. Reading userProjectRoleList or roleInfo does not affect
     * it.
     */
    public UserProjectRole getFirstRole() {
        return roleList != null && roleList.size() > 0 ? roleList.get(0) : null;
    }

	public void setRoleList(List<UserProjectRole> roleList) {
		this.roleList = roleList;
	}

	/**
	 * Separate from userProjectRoleList even though both hold UserProjectRole lists; set the one
	 * that the readers use.
	 */
	private List<UserProjectRole> roleList;
	/**
	 * Null until set; it is not derived from groupCompanyUser or companyProjectUser.
	 */
	private TopGroupCompanyUser topGroupCompanyUser;

	public TopGroupCompanyUser getTopGroupCompanyUser() {
		return topGroupCompanyUser;
	}

	public void setTopGroupCompanyUser(TopGroupCompanyUser topGroupCompanyUser) {
		this.topGroupCompanyUser = topGroupCompanyUser;
	}

	/**
	 * Returns the single role field, not the first element of any list.
	 */
	public UserProjectRole getUserProjectRole() {
		return userProjectRole;
	}

	public void setUserProjectRole(UserProjectRole userProjectRole) {
		this.userProjectRole = userProjectRole;
	}

	/**
	 * 获取返回码
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置返回码
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public List<Post> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<Post> newsList) {
		this.newsList = newsList;
	}

	public List<Activities> getActivitiesList() {
		return activitiesList;
	}

	public void setActivitiesList(List<Activities> activitiesList) {
		this.activitiesList = activitiesList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public List<UserSign> getUserSignList() {
		return userSignList;
	}




	public void setUserSignList(List<UserSign> userSignList) {
		this.userSignList = userSignList;
	}

	public UserSign getUserSign() {
		return userSign;
	}

	public void setUserSign(UserSign userSign) {
		this.userSign = userSign;
	}

	public List<UserSignLog> getUserSignLogList() {
		return userSignLogList;
	}

	public void setUserSignLogList(List<UserSignLog> userSignLogList) {
		this.userSignLogList = userSignLogList;
	}

	public UserSignLog getUserSignLog() {
		return userSignLog;
	}

	public void setUserSignLog(UserSignLog userSignLog) {
		this.userSignLog = userSignLog;
	}

	public List<Article> getArticleList() {
		return articleList;
	}

	/**
	 * Stores the caller's list reference directly.
	 */
	public void setArticleList(List<Article> articleList) {
		this.articleList = articleList;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	public void setProjectList(List<Project> projectList) {
		this.projectList = projectList;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * Returns the stored list; it is independent of the single userSignMonth values.
	 */
	public List<UserSignMonth> getUserSignMonthList() {
		return userSignMonthList;
	}

	public void setUserSignMonthList(List<UserSignMonth> userSignMonthList) {
		this.userSignMonthList = userSignMonthList;
	}

	public List<UserProjectRole> getUserProjectRoleList() {
		return userProjectRoleList;
	}

	public void setUserProjectRoleList(List<UserProjectRole> userProjectRoleList) {
		this.userProjectRoleList = userProjectRoleList;
	}

	public WorkPost getWorkPost() {
		return workPost;
	}

	public void setWorkPost(WorkPost workPost) {
		this.workPost = workPost;
	}

	public VocationalSkills getVocationalSkills() {
		return vocationalSkills;
	}

	public void setVocationalSkills(VocationalSkills vocationalSkills) {
		this.vocationalSkills = vocationalSkills;
	}

	public List<WorkPost> getWorkPostList() {
		return workPostList;
	}

	public void setWorkPostList(List<WorkPost> workPostList) {
		this.workPostList = workPostList;
	}

	public List<VocationalSkills> getVocationalSkillsList() {
		return vocationalSkillsList;
	}

	public void setVocationalSkillsList(List<VocationalSkills> vocationalSkillsList) {
		this.vocationalSkillsList = vocationalSkillsList;
	}

	public List<UserEducationThreeLevel> getUserEducationThreeLevelList() {
		return userEducationThreeLevelList;
	}

	public void setUserEducationThreeLevelList(List<UserEducationThreeLevel> userEducationThreeLevelList) {
		this.userEducationThreeLevelList = userEducationThreeLevelList;
	}

	public List<ProjectContract> getProjectContractList() {
		return projectContractList;
	}

	public void setProjectContractList(List<ProjectContract> projectContractList) {
		this.projectContractList = projectContractList;
	}

	public ProjectContract getProjectContract() {
		return projectContract;
	}

	public void setProjectContract(ProjectContract projectContract) {
		this.projectContract = projectContract;
	}

	public List<ProjectCompany> getProjectCompanyList() {
		return projectCompanyList;
	}

	public void setProjectCompanyList(List<ProjectCompany> projectCompanyList) {
		this.projectCompanyList = projectCompanyList;
	}

	public List<ProjectLaborLeader> getProjectLaborLeaderList() {
		return projectLaborLeaderList;
	}

	public void setProjectLaborLeaderList(List<ProjectLaborLeader> projectLaborLeaderList) {
		this.projectLaborLeaderList = projectLaborLeaderList;
	}

	public List<WorkReview> getWorkReviewList() {
		return workReviewList;
	}

	public void setWorkReviewList(List<WorkReview> workReviewList) {
		this.workReviewList = workReviewList;
	}

	/**
	 * Holds one month summary, separate from the labour-leader summary and from the month list.
	 */
	public UserSignMonth getUserSignMonth() {
		return userSignMonth;
	}

	public void setUserSignMonth(UserSignMonth userSignMonth) {
		this.userSignMonth = userSignMonth;
	}

	public UserSignMonth getUserSignMonthLaborLeader() {
		return userSignMonthLaborLeader;
	}

	public void setUserSignMonthLaborLeader(UserSignMonth userSignMonthLaborLeader) {
		this.userSignMonthLaborLeader = userSignMonthLaborLeader;
	}

	/**
	 * Returns the whole list, while the two temp-salary getters below read only its first element.
	 */
	public List<UserProjectRoleStatic> getUserProjectRoleStaticList() {
		return userProjectRoleStaticList;
	}

	/**
	 * Reads getTotalReceiveTempSalary from element 0 only, ignoring any later elements, and
	 * returns 0 when the list is null or empty. With a two-element list, the second entry has no
	 * effect on the result.
	 */
	public double getTotalReceiveTempSalary() {
		return userProjectRoleStaticList != null && userProjectRoleStaticList.size() > 0 ? userProjectRoleStaticList.get(0).getTotalReceiveTempSalary() : 0;
	}

	/**
	 * Same selection as the receive total: the value comes from element 0 when present, and 0 for
	 * a null or empty list.
	 */
	public double getTotalPayTempSalary() {
		return userProjectRoleStaticList != null && userProjectRoleStaticList.size() > 0 ? userProjectRoleStaticList.get(0).getTotalPayTempSalary() : 0;
	}

	public void setUserProjectRoleStaticList(List<UserProjectRoleStatic> userProjectRoleStaticList) {
		this.userProjectRoleStaticList = userProjectRoleStaticList;
	}

	public List<Course> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
	}

	public CourseSign getCourseSign() {
		return courseSign;
	}

	public void setCourseSign(CourseSign courseSign) {
		this.courseSign = courseSign;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	/**
	 * These fields are declared after their accessors; their order does not matter to Java, and
	 * they stay null until set.
	 */
	private List<ProjectContract> projectContractList;
	/**
	 * Single contract kept apart from projectContractList; no syncing between them.
	 */
	private ProjectContract projectContract;
	/**
	 * Null until set through setProjectCompanyList.
	 */
	private List<ProjectCompany> projectCompanyList;
	/**
	 * Null until set; the getter returns the stored reference.
	 */
	private List<ProjectLaborLeader> projectLaborLeaderList;
	private List<WorkReview> workReviewList;  //评价
	private UserSignMonth userSignMonth;  //当月签到总人数、工资
	private UserSignMonth userSignMonthLaborLeader;	//项目下所有队伍总人数、工资
	/**
	 * Read by getTotalReceiveTempSalary and getTotalPayTempSalary through element 0 only.
	 */
	private List<UserProjectRoleStatic> userProjectRoleStaticList;
	private List<Course> courseList; //培训课程列表
	private List<UserSignMonth> userSignMonthList;  //项目下所有班组的当月签到总人数、工资

	/**
	 * getOrg also depends on this value, so replacing the user changes what getOrg returns.
	 */
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Plain accessor; getOrg does not fall back to this field.
	 */
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public UserProjectSettlement getUserProjectSettlement() {
		return userProjectSettlement;
	}

	public void setUserProjectSettlement(UserProjectSettlement userProjectSettlement) {
		this.userProjectSettlement = userProjectSettlement;
	}

	/**
	 * Stored apart from the single userProjectSettlement; neither is filled from the other.
	 */
	public List<UserProjectSettlement> getUserProjectSettlementList() {
		return userProjectSettlementList;
	}

	public void setUserProjectSettlementList(List<UserProjectSettlement> userProjectSettlementList) {
		this.userProjectSettlementList = userProjectSettlementList;
	}

	public List<Bonus> getBonusList() {
		return bonusList;
	}

	public void setBonusList(List<Bonus> bonusList) {
		this.bonusList = bonusList;
	}

	/**
	 * Not summed into bonusAmount anywhere in this class.
	 */
	private List<Bonus> bonusList;

	/**
	 * Returns amt as stored; it is not computed from the pay or bonus lists.
	 */
	public double getAmt() {
		return amt;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	/**
	 * Stays null when no message is set, independent of the code value.
	 */
	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * A primitive double with a default of 0.0.
	 */
	private double amt;

	public List<TempSalary> getTempSalaryList() {
		return tempSalaryList;
	}

	public void setTempSalaryList(List<TempSalary> tempSalaryList) {
		this.tempSalaryList = tempSalaryList;
	}

	public TempSalary getTempSalary() {
		return tempSalary;
	}

	public void setTempSalary(TempSalary tempSalary) {
		this.tempSalary = tempSalary;
	}

	/**
	 * The list and the single tempSalary below are set separately and not linked.
	 */
	private List<TempSalary> tempSalaryList;
	private TempSalary tempSalary;

	/**
	 * Returns the stored message list, which may be null.
	 */
	public List<UserMessage> getUserMessageList() {
		return userMessageList;
	}

	public void setUserMessageList(List<UserMessage> userMessageList) {
		this.userMessageList = userMessageList;
	}

	/**
	 * Returns the stored entry list; it is not counted into entranceCnt here.
	 */
	public List<EntranceInfo> getEntranceInfoList() {
		return entranceInfoList;
	}

	public void setEntranceInfoList(List<EntranceInfo> entranceInfoList) {
		this.entranceInfoList = entranceInfoList;
	}

	/**
	 * Returns the stored statistics list, which may be null until set.
	 */
	public List<EntranceStaticInfo> getEntranceStaticInfoList() {
		return entranceStaticInfoList;
	}

	public void setEntranceStaticInfoList(List<EntranceStaticInfo> entranceStaticInfoList) {
		this.entranceStaticInfoList = entranceStaticInfoList;
	}
}

/*
 * Holds one user's standing in one project as a Serializable record: identity and contact data,
 * head pictures, role types, entry and work dates, company and labor-leader links, headcount
 * counters, salary totals, wallet figures and a set of int permission flags. Gson fills it from
 * JSON and maps the key "id" onto serviceId, which both getId and getServiceId expose. Most
 * members are plain accessors. The derived ones are getGroupLeaderName(GroupLeader), which walks a
 * leader's parent chain and uses the groupLeaderName field as a scratch buffer; getUserTypeString,
 * which reads userType together with parentGroupLeader; getType, which falls back to a default
 * role type; and a few getters that turn null into an empty string.
 */
package com.pelretor.lwb.bean.ne.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelretor.lwb.bean.ne.project.GroupLeader;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

public class UserProjectRole implements Serializable{
	/**
	 * Java serialization checks this fixed version, so serialized copies read back only while it
	 * and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Gson binds the JSON key "id" to serviceId, so getServiceId/setServiceId and getId/setId all
	 * read and write this one value.
	 */
	@SerializedName("id")
	private String serviceId;
	private String projectId;
	private String projectName;
	private String userId;
	private String userName;
	private String userMobile;
	private Pic userHead;
	private Pic userHeadLive;
	private UserType userType;
	/**
	 * Keeps the role types in the order received; getType treats the first entry as the primary
	 * type.
	 */
	private List<UserProjectRoleType> typeList;
	/**
	 * The timestamps and counts below are primitives, so a value that was never set reads as 0,
	 * never null.
	 */
	private long enterTime;
	private long leaveTime;
	private long beginWorkTime;//进场时间
	private long endWorkTime;//退场时间
	private String workPostName;//工种工作岗位
	private long workPostLevel;//岗位工种等级(底层人只读)
	private long workerStatus;//0：未进场 1：正常 2：离场 3：监管 4：黑名单
	private long workTryMonth;//入职试用期月数(监管以上)
	private String companyId;
	private String companyName;
	private String laborCompanyId;
	private String laborCompanyName;
	private String laborLeaderId;
	private String laborLeaderName;
	private ProjectLaborLeader projectLaborLeader;
	private UserProjectRoleStatus status; 
	private String userCardId;
	/**
	 * These counters appear under the same names in UserProjectRoleStatic.
	 */
	private int laborCnt;
	private int laborLeaderCnt;
	private int laborLeaderUserCnt;
	private int signLogDayCnt;
	private int threeEducationStatus;
	private int enterLaborCnt;
	private int enterLaborLeaderCnt;
	private int enterLaborLeaderUserCnt;
	private int confirmContractUserCnt;
	/**
	 * The salary and hour totals are primitive doubles, but their getters return boxed Double and
	 * their setters come in both double and Double overloads.
	 */
	private double totalPaySalary;
	private double totalReceiveSalary;
	private double totalReceiveTempSalary;//收到的临时款
	private double totalPayTempSalary;//支付的临时款
	private double totalWorkNightHour;//项目人累积夜间工作时间
	private double totalWorkDayHour;//项目人累积白天工作时间


	/**
	 * Scratch buffer for getGroupLeaderName(GroupLeader), which prepends leader names to it during
	 * a walk and sets it to null when the walk ends, so the no-argument getter returns null after
	 * a walk.
	 */
	private String groupLeaderName = "";
	/**是否是实名制平台超级管理员  1:是 0：不是*/
	private int isSuperMananger;
	
	public int getIsSuperMananger() {
		return isSuperMananger;
	}

	public void setIsSuperMananger(int isSuperMananger) {
		this.isSuperMananger = isSuperMananger;
	}

	/**
	 * This is the only constructor, so there is no no-argument one; Gson then creates parsed
	 * instances without running any constructor or field initialiser, which leaves groupLeaderName
	 * null rather than empty on objects read from JSON.
	 */
	public UserProjectRole(String userName) {
		this.userName = userName;
	}

	/**
	 * Builds a "/"-joined path of leader names, outermost ancestor first, by prepending each
	 * leader's name to groupLeaderName and recursing into getParentGroupLeader until it reaches
	 * null. Example: leader A whose parent is B, whose parent is null, with the field empty: the
	 * first step stores "A", the second stores "B/A", and the null step returns "B/A".
	 */
	public String getGroupLeaderName(GroupLeader groupLeader){
		if(groupLeader==null){
			String leaderName = groupLeaderName;
			// Clearing the field lets the next walk start fresh, because TextUtils.isEmpty treats
			// null as empty; without this a second call would prepend onto the previous path.
			groupLeaderName = null;
			return  leaderName;
		} else {
			if(TextUtils.isEmpty(groupLeaderName)){
				groupLeaderName = groupLeader.getLaborLeaderName();
			} else {
				// Prepending rather than appending is what puts ancestors before descendants in
				// the result.
				groupLeaderName = groupLeader.getLaborLeaderName()+"/"+groupLeaderName;
			}
			return getGroupLeaderName(groupLeader.getParentGroupLeader());
		}
	}
	
	/**
	 * Gives LABORLEADER two labels: one when a parent group leader is set (the team-leader label)
	 * and one when none is (the labor-captain label). Every other type uses UserType.getName().
	 * Calling equals on the constant tolerates a null userType, but a null then reaches the else
	 * branch, which calls getName on it.
	 */
	public String getUserTypeString(){
		String typeName = "";
		if(UserType.LABORLEADER.equals(userType)){
			if(getParentGroupLeader()!=null){
				 typeName = "班组长";
			} else {
				typeName = "劳务队长";
			}
		} else {
			typeName =  userType.getName();
		}
		return  typeName;
	}
	
	/**
	 * Boxed overload: the argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException instead of storing null; the other Double setters behave the same way.
	 */
	public void setTotalPaySalary(Double totalPaySalary) {
		this.totalPaySalary = totalPaySalary;
	}
	
	public String getProjectName() {
		return projectName;
	}
	
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	/**
	 * 项目人员编号
	 */
	private String workCode;

	public String getWorkCode() {
		return workCode;
	}
	
	public void setWorkCode(String workCode) {
		this.workCode = workCode;
	}
	
	/**
	 * 支付的临时款
	 * @param totalPayTempSalary
	 */
	public void setTotalPayTempSalary(Double totalPayTempSalary) {
		this.totalPayTempSalary = totalPayTempSalary;
	}
	
	/**
	 * 收到的临时款
	 * @param totalReceiveTempSalary
	 */
	public void setTotalReceiveTempSalary(Double totalReceiveTempSalary) {
		this.totalReceiveTempSalary = totalReceiveTempSalary;
	}
	
	/**
	 * 白天工作时长
	 * @param totalWorkDayHour
	 */
	public void setTotalWorkDayHour(Double totalWorkDayHour) {
		this.totalWorkDayHour = totalWorkDayHour;
	}
	
	/**
	 * 夜间工作时常
	 * @param totalWorkNightHour
	 */
	public void setTotalWorkNightHour(Double totalWorkNightHour) {
		this.totalWorkNightHour = totalWorkNightHour;
	}
	
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Returns the raw buffer, which may be empty, null or a finished path depending on what was
	 * called last.
	 */
	public String getGroupLeaderName() {
		return groupLeaderName;
	}

	/**
	 * A value set here becomes the tail of the next getGroupLeaderName(GroupLeader) path, because
	 * the walk prepends to whatever the field holds. With "X" stored and a leader A without a
	 * parent, the result is "A/X".
	 */
	public void setGroupLeaderName(String groupLeaderName) {
		this.groupLeaderName = groupLeaderName;
	}

	/**
	 * 身份证号
	 */
	private String cardIdNo;

	//门禁卡号
	private String doorCardNo;

	public String getCardIdNo() {
		return cardIdNo;
	}

	public void setCardIdNo(String cardIdNo) {
		this.cardIdNo = cardIdNo;
	}

	public String getDoorCardNo() {
		return doorCardNo;
	}

	public void setDoorCardNo(String doorCardNo) {
		this.doorCardNo = doorCardNo;
	}

	public Pic getUserHeadLive() {
		return userHeadLive;
	}

	public void setUserHeadLive(Pic userHeadLive) {
		this.userHeadLive = userHeadLive;
	}

	/**
	 * 劳务队长,管理费存预
	 */
	private double totalPayVolume;
	/**
	 * 个人余额
	 */
	private double accountVolume;
	/**
	 * 个人授信额
	 */
	private double maxCreditVolume;
	/**
	 * 提醒恶状态
	 */
	private String payStatus;
	/**
	 * 余额更新时间
	 */
	private long acountUpdateTime;
	/**
	 * 是否将消费纳入生活区聊天 1 是 0否
	 */
	private int includeServiceChat;

	/**
	 * 剩余免费食堂消费次数
	 */
	private int freeCanteenPayCnt;

	/**
	 * 注解：劳务队长绑定的账户名不是手机号的标注
	 */
	private int enablePaySystem;
	/**
	 * 是否开启自定义权限功能 0：不开启 1：开启
	 */
	private int customAuthorityEnable;
	/**
	 * 是否有物料预算管理权限
	 */
	private int materialBudgetEnable;
	/**
	 * 是否有物料预算编辑权限
	 */
	private int materialBudgetEditEnable;
	/**
	 * 是否有物料采购登记管理权限
	 */
	private int materialPerchaseEnable;
	/**
	 * 是否有物料采购登记编辑权限
	 */
	private int materialPerchaseEditEnable;
	/**
	 * 是否有物料仓库管理权限
	 */
	private int materialWarehouseEnable;
	/**
	 * 是否有物料仓库管理编辑权限
	 */
	private int materialWarehouseEditEnable;
	/**
	 * 是否有物料仓库余量报警管理权限
	 */
	private int materialWarehouseTraceEnable;

	/**
	 * 是否有监控管理权限
	 */
	private int monitorControlEnable;

	/**
	 * 是否有喷淋管理权限
	 */
	private int sprayControlEnable;

	/**
	 * 考勤方式
	 */
	private int workTimeType;

	/**
	 * 施工班组等级
	 */
	private String groupLevelPath;

	/**
	 * 班组名
	 */
	private String groupName;

	/**
	 * 授权类型：exammanager:证书申请授权 partnermanager:合作伙伴授权
	 */
	public String authType;

	/**
	 * Stored and returned as received; no method here builds or splits these path strings.
	 */
	private String officeGroupId;
	private String officeGroupName;
	private String officeGroupIdPath;
	private String officeGroupPath;
	
	
	
	public double getTotalPayVolume() {
		return totalPayVolume;
	}

	public void setTotalPayVolume(double totalPayVolume) {
		this.totalPayVolume = totalPayVolume;
	}

	public double getAccountVolume() {
		return accountVolume;
	}

	public void setAccountVolume(double accountVolume) {
		this.accountVolume = accountVolume;
	}

	public double getMaxCreditVolume() {
		return maxCreditVolume;
	}

	public void setMaxCreditVolume(double maxCreditVolume) {
		this.maxCreditVolume = maxCreditVolume;
	}
	
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	
	public long getAcountUpdateTime() {
		return acountUpdateTime;
	}

	public void setAcountUpdateTime(long acountUpdateTime) {
		this.acountUpdateTime = acountUpdateTime;
	}
	
	public int getIncludeServiceChat() {
		return includeServiceChat;
	}
	
	public void setIncludeServiceChat(int includeServiceChat) {
		this.includeServiceChat = includeServiceChat;
	}

	public int getFreeCanteenPayCnt() {
		return freeCanteenPayCnt;
	}
	
	public void setFreeCanteenPayCnt(int freeCanteenPayCnt) {
		this.freeCanteenPayCnt = freeCanteenPayCnt;
	}
	
	public int getEnablePaySystem() {
		return enablePaySystem;
	}
	
	public void setEnablePaySystem(int enablePaySystem) {
		this.enablePaySystem = enablePaySystem;
	}

	public int getCustomAuthorityEnable() {
		return customAuthorityEnable;
	}
	
	public void setCustomAuthorityEnable(int customAuthorityEnable) {
		this.customAuthorityEnable = customAuthorityEnable;
	}

	public int getMaterialBudgetEnable() {
		return materialBudgetEnable;
	}
	
	public void setMaterialBudgetEnable(int materialBudgetEnable) {
		this.materialBudgetEnable = materialBudgetEnable;
	}

	public int getMaterialBudgetEditEnable() {
		return materialBudgetEditEnable;
	}
	
	public void setMaterialBudgetEditEnable(int materialBudgetEditEnable) {
		this.materialBudgetEditEnable = materialBudgetEditEnable;
	}

	public int getMaterialPerchaseEnable() {
		return materialPerchaseEnable;
	}
	
	public void setMaterialPerchaseEnable(int materialPerchaseEnable) {
		this.materialPerchaseEnable = materialPerchaseEnable;
	}
	
	public int getMaterialPerchaseEditEnable() {
		return materialPerchaseEditEnable;
	}
	
	public void setMaterialPerchaseEditEnable(int materialPerchaseEditEnable) {
		this.materialPerchaseEditEnable = materialPerchaseEditEnable;
	}

	public int getMaterialWarehouseEnable() {
		return materialWarehouseEnable;
	}
	
	public void setMaterialWarehouseEnable(int materialWarehouseEnable) {
		this.materialWarehouseEnable = materialWarehouseEnable;
	}
	
	public int getMaterialWarehouseEditEnable() {
		return materialWarehouseEditEnable;
	}
	
	public void setMaterialWarehouseEditEnable(int materialWarehouseEditEnable) {
		this.materialWarehouseEditEnable = materialWarehouseEditEnable;
	}
	
	public int getMaterialWarehouseTraceEnable() {
		return materialWarehouseTraceEnable;
	}
	
	public void setMaterialWarehouseTraceEnable(int materialWarehouseTraceEnable) {
		this.materialWarehouseTraceEnable = materialWarehouseTraceEnable;
	}

	public int getMonitorControlEnable() {
		return monitorControlEnable;
	}

	public void setMonitorControlEnable(int monitorControlEnable) {
		this.monitorControlEnable = monitorControlEnable;
	}

	public int getSprayControlEnable() {
		return sprayControlEnable;
	}

	public void setSprayControlEnable(int sprayControlEnable) {
		this.sprayControlEnable = sprayControlEnable;
	}

	public int getWorkTimeType() {
		return workTimeType;
	}

	public void setWorkTimeType(int workTimeType) {
		this.workTimeType = workTimeType;
	}

	/**
	 * Substitutes an empty string for null so callers can display or concatenate the name
	 * directly; a stored empty string comes back unchanged.
	 */
	public String getGroupName() {
		return groupName==null?"":groupName;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setTotalReceiveSalary(double totalReceiveSalary) {
		this.totalReceiveSalary = totalReceiveSalary;
	}

	/**
	 * Same value as getServiceId, which Gson fills from the JSON key "id".
	 */
	public String getId() {
		return serviceId;
	}

	public void setId(String id) {
		this.serviceId = id;
	}

	/**
	 * Returns an empty string for null, so callers can compare the result with equals without a
	 * null check.
	 */
	public String getUserId() {
		return userId==null?"":userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public List<UserProjectRoleType> getTypeList() {
		return typeList;
	}
	
	/**
	 * Returns the first role type; a null or empty typeList yields DEAFUALT. The result is null
	 * only if the list's first element is itself null.
	 */
	public UserProjectRoleType getType() {
		if(typeList==null||typeList.size()==0){
			return UserProjectRoleType.DEAFUALT;
		} else {
			return typeList.get(0);
		}
	}

	public void setTypeList(List<UserProjectRoleType> typeList) {
		this.typeList = typeList;
	}

	public String getWorkPostName() {
		return workPostName;
	}

	public void setWorkPostName(String workPostName) {
		this.workPostName = workPostName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	/**
	 * TextUtils.isEmpty covers both null and "", so either stored form comes back as an empty
	 * string.
	 */
	public String getLaborLeaderId() {
		return TextUtils.isEmpty(laborLeaderId)? "" :laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}
 
	public ProjectLaborLeader getProjectLaborLeader() {
		return projectLaborLeader;
	}

	public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader) {
		this.projectLaborLeader = projectLaborLeader;
	}

	public long getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}

	public long getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	/**
	 * getUserTypeString reads this to tell the two LABORLEADER labels apart; a non-null parent
	 * selects the team-leader label.
	 */
	public GroupLeader getParentGroupLeader() {
		return parentGroupLeader;
	}

	public void setParentGroupLeader(GroupLeader parentGroupLeader) {
		this.parentGroupLeader = parentGroupLeader;
	}

	public int getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public String getUserCardId() {
		return userCardId;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLaborCompanyName() {
		return laborCompanyName;
	}

	public void setLaborCompanyName(String laborCompanyName) {
		this.laborCompanyName = laborCompanyName;
	}

	public String getLaborLeaderName() {
		return laborLeaderName;
	}


	public void setLaborLeaderName(String laborLeaderName) {
		this.laborLeaderName = laborLeaderName;
	}
	
	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
	}
	
	public int getLaborLeaderCnt() {
		return laborLeaderCnt;
	}
	
	public void setLaborLeaderCnt(int laborLeaderCnt) {
		this.laborLeaderCnt = laborLeaderCnt;
	}
	
	public int getLaborLeaderUserCnt() {
		return laborLeaderUserCnt;
	}
	
	public void setLaborLeaderUserCnt(int laborLeaderUserCnt) {
		this.laborLeaderUserCnt = laborLeaderUserCnt;
	}

	public int getSignLogDayCnt() {
		return signLogDayCnt;
	}

	public void setSignLogDayCnt(int signLogDayCnt) {
		this.signLogDayCnt = signLogDayCnt;
	}

	public int getThreeEducationStatus() {
		return threeEducationStatus;
	}

	public void setThreeEducationStatus(int threeEducationStatus) {
		this.threeEducationStatus = threeEducationStatus;
	}

	public UserProjectRoleStatus getStatus() {
		return status;
	}

	public void setStatus(UserProjectRoleStatus status) {
		this.status = status;
	}

	public Pic getUserHead() {
		return userHead;
	}
	
	/**
	 * Returns an empty string when no head picture is set, otherwise the Pic's getQiniuUrl result;
	 * userHeadLive is not consulted.
	 */
	public String getUserHeadUrl() {
		return userHead==null?"":userHead.getQiniuUrl();
	}

	public void setUserHead(Pic userHead) {
		this.userHead = userHead;
	}

	/**
	 * parentGroupLeader is the field whose presence switches the LABORLEADER label in
	 * getUserTypeString.
	 */
	private GroupLeader parentGroupLeader;
	private int groupLevel;
	public String getGroupLevelPath()
	{
		return groupLevelPath;
	}

	public void setGroupLevelPath(String groupLevelPath)
	{
		this.groupLevelPath = groupLevelPath;
	}

	public int getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(int enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}

	public int getEnterLaborLeaderCnt() {
		return enterLaborLeaderCnt;
	}

	public void setEnterLaborLeaderCnt(int enterLaborLeaderCnt) {
		this.enterLaborLeaderCnt = enterLaborLeaderCnt;
	}

	public int getEnterLaborLeaderUserCnt() {
		return enterLaborLeaderUserCnt;
	}

	public void setEnterLaborLeaderUserCnt(int enterLaborLeaderUserCnt) {
		this.enterLaborLeaderUserCnt = enterLaborLeaderUserCnt;
	}

	public int getConfirmContractUserCnt() {
		return confirmContractUserCnt;
	}

	public void setConfirmContractUserCnt(int confirmContractUserCnt) {
		this.confirmContractUserCnt = confirmContractUserCnt;
	}

	/**
	 * Autoboxes the primitive field, so the result is never null, and an unset total reads as 0.0.
	 */
	public Double getTotalPaySalary() {
		return totalPaySalary;
	}

	public void setTotalPaySalary(double totalPaySalary) {
		this.totalPaySalary = totalPaySalary;
	}

	public Double getTotalReceiveSalary() {
		return totalReceiveSalary;
	}

	public void setTotalReceiveSalary(Double totalReceiveSalary) {
		this.totalReceiveSalary = totalReceiveSalary;
	}

	private int projectContractStatus;

	public int getProjectContractStatus() {
		return projectContractStatus;
	}

	public void setProjectContractStatus(int projectContractStatus) {
		this.projectContractStatus = projectContractStatus;
	}

	/**
	 * Like the other Double getters here, it boxes a primitive, so callers comparing with ==
	 * against another Double compare references, not values.
	 */
	public Double getTotalReceiveTempSalary() {
		return totalReceiveTempSalary;
	}


	public void setTotalReceiveTempSalary(double totalReceiveTempSalary) {
		this.totalReceiveTempSalary = totalReceiveTempSalary;
	}


	public Double getTotalPayTempSalary() {
		return totalPayTempSalary;
	}


	public void setTotalPayTempSalary(double totalPayTempSalary) {
		this.totalPayTempSalary = totalPayTempSalary;
	}

	public Double getTotalWorkNightHour() {
		return totalWorkNightHour;
	}


	public void setTotalWorkNightHour(double totalWorkNightHour) {
		this.totalWorkNightHour = totalWorkNightHour;
	}


	public Double getTotalWorkDayHour() {
		return totalWorkDayHour;
	}


	public void setTotalWorkDayHour(double totalWorkDayHour) {
		this.totalWorkDayHour = totalWorkDayHour;
	}

	public String getOfficeGroupId() {
		return officeGroupId;
	}

	public void setOfficeGroupId(String officeGroupId) {
		this.officeGroupId = officeGroupId;
	}

	public String getOfficeGroupName() {
		return officeGroupName;
	}

	public void setOfficeGroupName(String officeGroupName) {
		this.officeGroupName = officeGroupName;
	}

	public String getOfficeGroupIdPath() {
		return officeGroupIdPath;
	}

	public void setOfficeGroupIdPath(String officeGroupIdPath) {
		this.officeGroupIdPath = officeGroupIdPath;
	}

	public String getOfficeGroupPath() {
		return officeGroupPath;
	}

	public void setOfficeGroupPath(String officeGroupPath) {
		this.officeGroupPath = officeGroupPath;
	}

	public long getBeginWorkTime() {
		return beginWorkTime;
	}

	public void setBeginWorkTime(long beginWorkTime) {
		this.beginWorkTime = beginWorkTime;
	}

	public long getEndWorkTime() {
		return endWorkTime;
	}

	public void setEndWorkTime(long endWorkTime) {
		this.endWorkTime = endWorkTime;
	}

	public long getWorkTryMonth() {
		return workTryMonth;
	}

	public void setWorkTryMonth(long workTryMonth) {
		this.workTryMonth = workTryMonth;
	}

	/**
	 * The value comes back as a raw long code, listed in the field's own comment. It is separate
	 * from the UserProjectRoleStatus held in status.
	 */
	public long getWorkerStatus() {
		return workerStatus;
	}

	public void setWorkerStatus(long workerStatus) {
		this.workerStatus = workerStatus;
	}

	public long getWorkPostLevel() {
		return workPostLevel;
	}

	public void setWorkPostLevel(long workPostLevel) {
		this.workPostLevel = workPostLevel;
	}
}

/*
 * Holds one attendance summary for a labor team leader within a project: the company and group it
 * belongs to, head counts, and the date as separate year, month and day numbers. It is a plain
 * serializable holder; every setter stores its argument unchanged and every getter returns it,
 * with no validation or derived values.
 */
package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.project.GroupLeader;

import java.io.Serializable;

/**
 * Description:工长考勤统计信息
 */
public class DataStaticsLaborLeaderAttendance implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after compatible field changes; change it
	 * only when old data must be rejected.
	 */
	private static final long serialVersionUID = -5667730630727339108L;

	// id
	private String id;

	// projectId
	private String projectId;

	// 公司id
	private String companyId;
	// 公司名
	private String companyName;
	// 是否为主公司
	private long majorCompanyFlag;

	// 农民工所属行政分组分队的id
	private String laborCompanyId;
	// 农民工所属行政分组分队的名称
	private String laborCompanyName;

	// 农民工所属分队的id
	private String laborLeaderId;
	// 分队的名称
	private String laborLeaderName;
	// 手机号码
	private String laborLeaderMobile;
	// 上级队伍id
	private String parentLaborLeaderId;
	// 上级队伍
	private GroupLeader parentGroupLeader;
	// 农民工所属组和队的id路径
	private String groupLevelPath;
	// 农民工所属组和队的名称
	private String groupName;

	// 进场人数(所有工人）
	private long enterLaborCnt;
	// 出工农民工数量
	private long workCnt;
	// 休息人数
	private long restCnt;
	// 门禁刷卡次数
	private long entranceCnt;

	// 信息日期
	private long year;
	/**
	 * Month and day are independent longs; nothing checks that year, month and day form a real
	 * date.
	 */
	private long month;
	private long day;
	/**
	 * Update time is a long with no unit fixed by this class.
	 */
	private long updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Stored as a long, not a boolean; the class does not limit it to particular values.
	 */
	public long getMajorCompanyFlag() {
		return majorCompanyFlag;
	}

	public void setMajorCompanyFlag(long majorCompanyFlag) {
		this.majorCompanyFlag = majorCompanyFlag;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	public String getLaborCompanyName() {
		return laborCompanyName;
	}

	public void setLaborCompanyName(String laborCompanyName) {
		this.laborCompanyName = laborCompanyName;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public String getLaborLeaderName() {
		return laborLeaderName;
	}

	public void setLaborLeaderName(String laborLeaderName) {
		this.laborLeaderName = laborLeaderName;
	}

	public String getLaborLeaderMobile() {
		return laborLeaderMobile;
	}

	public void setLaborLeaderMobile(String laborLeaderMobile) {
		this.laborLeaderMobile = laborLeaderMobile;
	}

	public String getParentLaborLeaderId() {
		return parentLaborLeaderId;
	}

	/**
	 * Parent id and parent GroupLeader are set separately; changing one leaves the other as it
	 * was.
	 */
	public void setParentLaborLeaderId(String parentLaborLeaderId) {
		this.parentLaborLeaderId = parentLaborLeaderId;
	}

	public GroupLeader getParentGroupLeader() {
		return parentGroupLeader;
	}

	/**
	 * A non-null GroupLeader must itself be serializable, or writing this object throws
	 * NotSerializableException.
	 */
	public void setParentGroupLeader(GroupLeader parentGroupLeader) {
		this.parentGroupLeader = parentGroupLeader;
	}

	/**
	 * groupLevelPath is kept as one string; this class never splits or parses the path.
	 */
	public String getGroupLevelPath() {
		return groupLevelPath;
	}

	public void setGroupLevelPath(String groupLevelPath) {
		this.groupLevelPath = groupLevelPath;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Counts are independent fields; nothing ties enterLaborCnt to workCnt plus restCnt or keeps
	 * any count non-negative.
	 */
	public long getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(long enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}

	public long getWorkCnt() {
		return workCnt;
	}

	public void setWorkCnt(long workCnt) {
		this.workCnt = workCnt;
	}

	public long getRestCnt() {
		return restCnt;
	}

	public void setRestCnt(long restCnt) {
		this.restCnt = restCnt;
	}

	/**
	 * Entrance count is kept apart from the worker counts and defaults to zero like every long
	 * field here.
	 */
	public long getEntranceCnt() {
		return entranceCnt;
	}

	public void setEntranceCnt(long entranceCnt) {
		this.entranceCnt = entranceCnt;
	}

	public long getYear() {
		return year;
	}

	public void setYear(long year) {
		this.year = year;
	}

	public long getMonth() {
		return month;
	}

	public void setMonth(long month) {
		this.month = month;
	}

	public long getDay() {
		return day;
	}

	public void setDay(long day) {
		this.day = day;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}

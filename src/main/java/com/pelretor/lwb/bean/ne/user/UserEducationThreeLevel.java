/*
 * Holds one user's three-level site-entry education record for a project. It stores who the record
 * is for, the engineering company, labor company and labor leader above that user, a review status
 * with its remark, photos, and a separate sign-in record for each of the three courses. Every
 * accessor reads or writes its field directly, so nothing is validated, defaulted or derived here.
 * The three CourseSign slots are independent of each other and of the status, and any of them may
 * be null.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

public class UserEducationThreeLevel implements Serializable {

	private static final long serialVersionUID = -3621053879293034567L;

	private String id;
	private String userId;// 用户Id
	private String projectId;// 项目id
	/**
	 * Both times are plain longs whose unit is not fixed here, and they stay 0 until a caller sets
	 * them.
	 */
	private long createTime;// 创建时间
	private long updateTime;// 更新时间
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show up through
	 * getPics.
	 */
	private List<Pic> pics;// 照片
	private String about;// 审核备注
	/**
	 * NEW means awaiting review, VALID passed and INVALID rejected. The field stays null until it
	 * is set, which is not the same as NEW.
	 */
	private UserEducationThreeLevelStatus status;// 状态
	private UserProjectRole roleInfo;// 角色
	private String companyId;// 工程公司Id
	private String laborCompanyId;// 劳务公司Id
	private String laborLeaderId;// 劳务队长Id
	private UserType userType;// 用户类别

	/**
	 * Each slot pairs with one level of entry education, first to third, and must be set on its
	 * own.
	 */
	private CourseSign firstCourseSignInfo;// 第一次进场教育签到信息
	private CourseSign secondCourseSignInfo;// 第二次进场教育签到信息
	private CourseSign thirdCourseSignInfo;// 第三次进场教育签到信息

	public CourseSign getFirstCourseSignInfo() {
		return firstCourseSignInfo;
	}

	public void setFirstCourseSignInfo(CourseSign firstCourseSignInfo) {
		this.firstCourseSignInfo = firstCourseSignInfo;
	}

	public CourseSign getSecondCourseSignInfo() {
		return secondCourseSignInfo;
	}

	public void setSecondCourseSignInfo(CourseSign secondCourseSignInfo) {
		this.secondCourseSignInfo = secondCourseSignInfo;
	}

	public CourseSign getThirdCourseSignInfo() {
		return thirdCourseSignInfo;
	}

	public void setThirdCourseSignInfo(CourseSign thirdCourseSignInfo) {
		this.thirdCourseSignInfo = thirdCourseSignInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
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

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public List<Pic> getPics() {
		return pics;
	}

	public void setPics(List<Pic> pics) {
		this.pics = pics;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public UserEducationThreeLevelStatus getStatus() {
		return status;
	}

	public void setStatus(UserEducationThreeLevelStatus status) {
		this.status = status;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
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

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

}

/*
 * Holds one temporary salary payment from a sender to a recipient within a project. It records the
 * amount and type, the creation time with split year, month and day, and whether and when the
 * recipient received it. Both ends are kept as an id and a UserProjectRole. Only getToUserRoleName
 * reads through a role; the other members store and return values as given.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class TempSalary implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String projectId;
	private TempSalaryType type;
	/**
	 * Stored as a double with no rounding or sign check.
	 */
	private double salaryAmount;
	private long createTime;
	private int createTimeYear;
	private int createTimeMonth;
	private int createTimeDay;
	private String fromUserId;
	private UserProjectRole fromUserRole;
	private String toUserId;
	private UserProjectRole toUserRole;
	/**
	 * An int flag that nothing here restricts. toUserReceivedTime is set independently of it.
	 */
	private int toUserIsReceived;
	private long toUserReceivedTime;
	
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
	public TempSalaryType getType() {
		return type;
	}
	public void setType(TempSalaryType type) {
		this.type = type;
	}
	public double getSalaryAmount() {
		return salaryAmount;
	}
	public void setSalaryAmount(double salaryAmount) {
		this.salaryAmount = salaryAmount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getCreateTimeYear() {
		return createTimeYear;
	}
	public void setCreateTimeYear(int createTimeYear) {
		this.createTimeYear = createTimeYear;
	}
	public int getCreateTimeMonth() {
		return createTimeMonth;
	}
	public void setCreateTimeMonth(int createTimeMonth) {
		this.createTimeMonth = createTimeMonth;
	}
	public int getCreateTimeDay() {
		return createTimeDay;
	}
	public void setCreateTimeDay(int createTimeDay) {
		this.createTimeDay = createTimeDay;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public UserProjectRole getFromUserRole() {
		return fromUserRole;
	}
	public void setFromUserRole(UserProjectRole fromUserRole) {
		this.fromUserRole = fromUserRole;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public UserProjectRole getToUserRole() {
		return toUserRole;
	}
	/**
	 * Returns null, not an empty string, when no recipient role is set, so callers must null-check
	 * the result.
	 */
	public String getToUserRoleName(){
		return toUserRole != null?toUserRole.getUserName():null;
	}
	public void setToUserRole(UserProjectRole toUserRole) {
		this.toUserRole = toUserRole;
	}
	public int getToUserIsReceived() {
		return toUserIsReceived;
	}
	public void setToUserIsReceived(int toUserIsReceived) {
		this.toUserIsReceived = toUserIsReceived;
	}
	public long getToUserReceivedTime() {
		return toUserReceivedTime;
	}
	public void setToUserReceivedTime(long toUserReceivedTime) {
		this.toUserReceivedTime = toUserReceivedTime;
	}
}

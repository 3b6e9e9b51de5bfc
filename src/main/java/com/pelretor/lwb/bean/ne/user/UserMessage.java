/*
 * Represents one user notification that LitePal persists as a table row and that is also
 * serializable. It holds the content, title and type, the target user and project, and timestamps
 * and flags that track reading, push and SMS delivery. Because the class extends DataSupport, its
 * fields map to table columns, so renaming or retyping a field changes the stored schema. All
 * accessors are direct field reads and writes, and the class computes nothing itself.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UserMessage extends DataSupport  implements Serializable{ 
	private static final long serialVersionUID = 1L;
	//用户消息
	private String type;
	private long createTime;
	private String userId;
	private String projectId;
	/**
	 * Read, push and SMS state are ints rather than booleans. This class gives no meaning to
	 * particular values, and each starts at 0 on a new object.
	 */
	private int isRead;
	private long readTime;
	private int isNeedPush;
	private int isPush;
	private long pushTime;
	private int isNeddSMS;
	private int isSMS;
	private long smsTime;
	
	/**
	 * These date parts are stored apart from createTime and nothing here derives them, so whoever
	 * sets createTime must also set these four to match it.
	 */
	private int createTimeYear;
	private int createTimeMonth;
	private int createTimeDay;
	private int createTimeHour;
	
	//对应对象的Id,比如签到信息,进场教育考试信息,请假信息等
	private String objectId;
	//定时发送该通知的时间
	private long planSendTime;
	private String content;
	private String title;
	private String projectName;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public long getReadTime() {
		return readTime;
	}
	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
	public int getIsNeedPush() {
		return isNeedPush;
	}
	public void setIsNeedPush(int isNeedPush) {
		this.isNeedPush = isNeedPush;
	}
	public int getIsPush() {
		return isPush;
	}
	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}
	public long getPushTime() {
		return pushTime;
	}
	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}
	public int getIsNeddSMS() {
		return isNeddSMS;
	}
	public void setIsNeddSMS(int isNeddSMS) {
		this.isNeddSMS = isNeddSMS;
	}
	public int getIsSMS() {
		return isSMS;
	}
	public void setIsSMS(int isSMS) {
		this.isSMS = isSMS;
	}
	public long getSmsTime() {
		return smsTime;
	}
	public void setSmsTime(long smsTime) {
		this.smsTime = smsTime;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public long getPlanSendTime() {
		return planSendTime;
	}
	public void setPlanSendTime(long planSendTime) {
		this.planSendTime = planSendTime;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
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
	public int getCreateTimeHour() {
		return createTimeHour;
	}
	public void setCreateTimeHour(int createTimeHour) {
		this.createTimeHour = createTimeHour;
	}
}

/*
 * Holds one card passage record: the card use time as raw activeTime plus split year, month and
 * day, the direction, and the card, project and person involved, with the person's UserProjectRole
 * kept as roleInfo. Accessors store and return values unchanged, so nothing keeps the split date
 * fields consistent with activeTime.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 出入门禁实体
 *
 */
public class EntranceInfo implements Serializable {
	/**
	 * The explicit serialVersionUID fixes the serialized identity. Changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/** 出入ID */
	private String id;
	/** 刷卡时间 */
	private long activeTime;
	/** 年 */
	private int activeYear;
	/** 月*/
	private int activeMonth;
	/** 日*/
	private int activeDay;
	/** 0出1进 */
	private int isInDoor;
	
	private String doorNum;
	/** 工程 */
	private String projectId;
	/**
	 *  是否临时(1:是,0:不是)*
	 */
	private int isTempPeople;
	/** 卡ID*   */
	private String cardICCode;
	
	private String userCardId;
	/**用户ID*/
	private String userId;
	/**用户名*/
	private String userName;
	/**手机号*/
	private String userMobile;
	/**工号*/
	private String userWorkCode;
	/** 身份实体*/
	private UserProjectRole roleInfo;
	
	public String getUserWorkCode() {
		return userWorkCode;
	}
	public void setUserWorkCode(String userWorkCode) {
		this.userWorkCode = userWorkCode;
	}
	public int getActiveDay() {
		return activeDay;
	}
	public void setActiveDay(int activeDay) {
		this.activeDay = activeDay;
	}
	public int getActiveMonth() {
		return activeMonth;
	}
	public void setActiveMonth(int activeMonth) {
		this.activeMonth = activeMonth;
	}
	public long getActiveTime() {
		return activeTime;
	}
	public void setActiveTime(long activeTime) {
		this.activeTime = activeTime;
	}
	public int getActiveYear() {
		return activeYear;
	}
	public void setActiveYear(int activeYear) {
		this.activeYear = activeYear;
	}
	public String getCardICCode() {
		return cardICCode;
	}
	public void setCardICCode(String cardICCode) {
		this.cardICCode = cardICCode;
	}
	public String getDoorNum() {
		return doorNum;
	}
	public void setDoorNum(String doorNum) {
		this.doorNum = doorNum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIsInDoor() {
		return isInDoor;
	}
	/**
	 * Accepts any int. Only 0 and 1 carry the meaning noted on the field, and no value is rejected
	 * here.
	 */
	public void setIsInDoor(int isInDoor) {
		this.isInDoor = isInDoor;
	}
	public int getIsTempPeople() {
		return isTempPeople;
	}
	/**
	 * Like isInDoor, any int is stored. Only 1 and 0 have the meaning given on the field.
	 */
	public void setIsTempPeople(int isTempPeople) {
		this.isTempPeople = isTempPeople;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}
	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}
	public String getUserCardId() {
		return userCardId;
	}
	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}

/*
 * Wraps a UserProjectRole and an optional UserSign for one person's attendance entry and derives
 * display text from them. Most getters read through roleInfo with a fallback when it is null:
 * empty strings, UserProjectRoleType.DEAFUALT for the type, and UserProjectRoleStatus.NEW for the
 * status. getStatusStr combines the rest flag, the presence of signInfo, the role status and
 * entranceFlag into one status line.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure and any field
 * change alters it.
 */
public class UserSignExtInfo implements Serializable {
	private UserProjectRole roleInfo; // 身份实体
	private UserSign signInfo;
	private int entranceFlag;		//门禁标记，1为门禁
	private double workDayHour; //白班工时

	private double workNightHour;//夜班工时

	private int isRest;	//休息标记，1已休息，其他未休息

	public int getEntranceFlag() {
		return entranceFlag;
	}

	public void setEntranceFlag(int entranceFlag) {
		this.entranceFlag = entranceFlag;
	}

	public int getIsRest() {
		return isRest;
	}

	public void setIsRest(int rest) {
		isRest = rest;
	}

	public String getListShowName(){
		// Group leaders show as name plus group in full-width parentheses, and everyone else as
		// the plain name. This requires getRoleType() to return non-null.
		return getRoleType().equals(UserProjectRoleType.GROUP_LEADER)?getUserNameAndGroup(): getUserName();
	}

	public String getStatusStr(){
		String statusStr;
		// Rest takes priority: with isRest equal to 1 the text ignores signInfo and the role
		// status.
		if (isRest == 1) {
			statusStr = "本人状态：本人已休息";
		}else {
			// Without a sign record, a role in ENTER or LEAVE_APPLY status reads as not yet
			// attended. Any other status shows that status's name.
			if (signInfo == null) {
				if (isEnter()){
					statusStr = "本人状态：本人未考勤"+getEntranceName();
				}else {
					statusStr = String.format("本人状态：%s",getRoleStatus().getName());
				}
			} else {
				// With signInfo present the entry reads as attended, and entranceFlag 1 appends
				// the entrance marker.
				statusStr = "本人状态：本人已出勤"+getEntranceName();
			}
		}

		return statusStr;
	}

	private String getEntranceName(){
		return entranceFlag == 1?"（门禁）":"";
	}

	public boolean isEnter(){
		return getRoleStatus().equals(UserProjectRoleStatus.ENTER) || getRoleStatus().equals(UserProjectRoleStatus.LEAVE_APPLY);
	}

	public String getUserId(){
		return roleInfo==null?"":roleInfo.getUserId();
	}

	public String getUserHeadUrl(){
		return roleInfo!=null&&roleInfo.getUserHead()!=null?roleInfo.getUserHead().getQiniuUrl():"";
	}
	
	public String getUserNameAndGroup(){
		return String.format("%s（%s）", getUserName(),getGroupName());
	}

	public UserProjectRoleType getRoleType(){
		return roleInfo!=null?roleInfo.getType():UserProjectRoleType.DEAFUALT;
	}

	public String getUserName(){
		return roleInfo==null?"":roleInfo.getUserName();
	}

	public String getGroupName(){
		return roleInfo==null?"":roleInfo.getGroupName();
	}

	public UserProjectRoleStatus getRoleStatus(){
		return roleInfo==null? UserProjectRoleStatus.NEW:roleInfo.getStatus();
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public String getRoleId(){
		return roleInfo == null?"":roleInfo.getId();
	}

	/**
	 * Writes through to the roleInfo object, so anyone holding the same role sees the change. With
	 * no role the call does nothing and getWorkTimeType keeps returning 0.
	 */
	public void setWorkTimeType(int type){
		if (roleInfo != null) {
			roleInfo.setWorkTimeType(type);
		}
	}

	public int getWorkTimeType(){
		return roleInfo != null?roleInfo.getWorkTimeType():0;
	}
	
	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	public UserSign getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(UserSign signInfo) {
		this.signInfo = signInfo;
	}

	public double getWorkDayHour() {
		return workDayHour;
	}

	public void setWorkDayHour(double workDayHour) {
		this.workDayHour = workDayHour;
	}

	public double getWorkNightHour() {
		return workNightHour;
	}

	public void setWorkNightHour(double workNightHour) {
		this.workNightHour = workNightHour;
	}

	/**
	 * Zero maps to an empty string so a blank shows instead of 0.0. Other values use
	 * String.valueOf, so 8 shows as "8.0".
	 */
	public String getWorkNightHourStr(){
		return workNightHour == 0 ? "" : String.valueOf(workNightHour);
	}

	public String getWorkDayHourStr(){
		return workDayHour == 0 ? "" : String.valueOf(workDayHour);
	}
}

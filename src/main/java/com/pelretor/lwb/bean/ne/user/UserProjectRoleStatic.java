/*
 * Holds a Serializable summary of one user's counters and totals in a project, identified by
 * userId and userType. It carries the same headcounts, sign and education figures, status,
 * contract counts and salary totals that UserProjectRole does, plus two int flags, faceFlag and
 * entranceFlag, that UserProjectRole lacks. Every method is a plain getter or setter. Unlike in
 * UserProjectRole, the salary getters return primitive double and the class has the default
 * no-argument constructor, so unset values are just Java's zero or null.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public class UserProjectRoleStatic implements Serializable{

	/**
	 * This serialization version belongs to this class alone and is unrelated to the equal value
	 * in UserProjectRole.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private UserType userType;
	private int laborCnt;
	private int laborLeaderCnt;
	private int laborLeaderUserCnt;
	private int signLogDayCnt;
	private int threeEducationStatus;
	private UserProjectRoleStatus status;
	private int enterLaborCnt;
	private int enterLaborLeaderCnt;
	private int enterLaborLeaderUserCnt;
	private int confirmContractUserCnt;
	private int projectContractStatus;
	/**
	 * Plain doubles with matching double getters and setters, so there is no boxed overload that
	 * could be handed null.
	 */
	private double totalPaySalary;
	private double totalReceiveSalary;
	private double totalReceiveTempSalary;//收到的临时款
	private double totalPayTempSalary;//支付的临时款

	/**
	 * This class fixes no meaning for these two flags; they are stored and returned without any
	 * check on their value.
	 */
	private int faceFlag;
	private int entranceFlag;
	public int getFaceFlag() {
		return faceFlag;
	}

	public void setFaceFlag(int faceFlag) {
		this.faceFlag = faceFlag;
	}

	public int getEntranceFlag() {
		return entranceFlag;
	}

	public void setEntranceFlag(int entranceFlag) {
		this.entranceFlag = entranceFlag;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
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

	public double getTotalPaySalary() {
		return totalPaySalary;
	}

	public void setTotalPaySalary(double totalPaySalary) {
		this.totalPaySalary = totalPaySalary;
	}

	public double getTotalReceiveSalary() {
		return totalReceiveSalary;
	}

	public void setTotalReceiveSalary(double totalReceiveSalary) {
		this.totalReceiveSalary = totalReceiveSalary;
	}

	public int getProjectContractStatus() {
		return projectContractStatus;
	}

	public void setProjectContractStatus(int projectContractStatus) {
		this.projectContractStatus = projectContractStatus;
	}

	public double getTotalReceiveTempSalary() {
		return totalReceiveTempSalary;
	}

	public void setTotalReceiveTempSalary(double totalReceiveTempSalary) {
		this.totalReceiveTempSalary = totalReceiveTempSalary;
	}

	public double getTotalPayTempSalary() {
		return totalPayTempSalary;
	}
	
	public void setTotalPayTempSalary(double totalPayTempSalary) {
		this.totalPayTempSalary = totalPayTempSalary;
	}

}

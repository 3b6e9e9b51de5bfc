/*
 * Holds one warehouse material record and derives display text from it. The sign of amount decides
 * send versus receive, and unitType picks whole-number or two-decimal formatting. Sender text
 * comes from fromUserProjectRole when it is set and falls back to fromUserName when it is null,
 * which is also the case isCompany reports.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import android.annotation.SuppressLint;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.util.Arith;

import java.io.Serializable;

public class WarehouseSubItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String projectId;
	private String userId;
	private String warehouseId;
	private double totalNotRecieve;
	private double totalWaitConfirm;
	
	public double getTotalWaitConfirm() {
		return totalWaitConfirm;
	}
	
	public void setTotalWaitConfirm(double totalWaitConfirm) {
		this.totalWaitConfirm = totalWaitConfirm;
	}
	
	public double getTotalNotRecieve() {
		return totalNotRecieve;
	}
	
	public void setTotalNotRecieve(double totalNotRecieve) {
		this.totalNotRecieve = totalNotRecieve;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public UserProjectRole getFromUserProjectRole() {
		return fromUserProjectRole;
	}
	
	/**
	 * Returns an empty string rather than null when no role is attached.
	 */
	public String getUserTypeString() {
		return getFromUserProjectRole() == null?"":getFromUserProjectRole().getUserTypeString();
	}
	public void setFromUserProjectRole(UserProjectRole fromUserProjectRole) {
		this.fromUserProjectRole = fromUserProjectRole;
	}
	/**
	 * With a role, the result is "name（type）" with full-width parentheses. Without one,
	 * fromUserName is returned as is and may be null.
	 */
	public String getNameAndTitle(){
		return fromUserProjectRole == null?fromUserName:String.format("%s（%s）", fromUserProjectRole.getUserName(),fromUserProjectRole.getUserTypeString());
	}

	/**
	 * A null role counts as a company sender. This is the same null check that makes
	 * getNameAndTitle and getCompanyName fall back.
	 */
	public boolean isCompany(){
		return fromUserProjectRole == null;
	}
	
	private long updateTime;

	private String materialName;
	private double amount; // 正数为接收，负数为发送
	private MaterialType materialType;
	private UnitType unitType;
	private String materialUnit;
	private String fromUserId;
	private String fromUserName;
	private String fromWarehouseId;
	private UserProjectRole fromUserProjectRole;
	
	private UserType fromUserType;
	
	public String getCompanyName() {
		return fromUserProjectRole == null?"":fromUserProjectRole.getCompanyName();
	}
	
	/**
	 * Prints the magnitude of amount and drops the sign that encodes direction. For UnitType.GE,
	 * -3.6 becomes "4" plus materialUnit, since %.0f rounds half up; otherwise it becomes "3.60"
	 * plus the unit. The output follows the default locale, so the decimal separator may differ.
	 */
	@SuppressLint("DefaultLocale")
	public String getFormatAmount(){
		return UnitType.GE.equals(unitType)? String.format("%.0f%s", amount < 0?-amount:amount,materialUnit):String.format("%.02f%s", amount < 0?-amount:amount,materialUnit);
	}
	
	/**
	 * Same formatting as getFormatAmount() but applied to i instead of the stored amount, so 5 and
	 * -5 format alike.
	 */
	@SuppressLint("DefaultLocale")
	public String getFormatNum(double i){
		return UnitType.GE.equals(unitType)? String.format("%.0f%s", i < 0?-i:i,materialUnit):String.format("%.02f%s", i < 0?-i:i,materialUnit);
	}
	
	/**
	 * Formats the sum of amount and i without storing it, so amount stays as it was.
	 * For example, amount 2 and i 1 give "3.00" plus the unit on every call.
	 */
	public String getFormatAmount(double i) {
		double sum = Arith.add(i, amount);
		// The sign is stripped after adding, so amount -5 with i 2 gives -3, shown as 3.
		return UnitType.GE.equals(unitType) ? String.format("%.0f%s", sum < 0 ? -sum : sum, materialUnit)
				: String.format("%.02f%s", sum < 0 ? -sum : sum, materialUnit);
	}
	
	/**
	 * Zero amount yields 2, which agrees with isSend treating zero as a send.
	 */
	public int getType(){
		return amount > 0?1:2;
	}
	
	/**
	 * 判断发送 接收
	 */
	public boolean isSend() {
		// Zero falls into the else branch, so a zero record reports as sent. This is the exact
		// negation of the amount > 0 test in getType.
		if (getAmount() > 0) {
			return false;
		} else {
			return true;
		}
	}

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
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getWarehouseId() {
		return warehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
	public String getMaterialName() {
		return materialName;
	}
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public MaterialType getMaterialType() {
		return materialType;
	}
	public void setMaterialType(MaterialType materialType) {
		this.materialType = materialType;
	}
	public UnitType getUnitType() {
		return unitType;
	}
	public void setUnitType(UnitType unitType) {
		this.unitType = unitType;
	}
	public String getMaterialUnit() {
		return materialUnit;
	}
	public void setMaterialUnit(String materialUnit) {
		this.materialUnit = materialUnit;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromWarehouseId() {
		return fromWarehouseId;
	}

	public void setFromWarehouseId(String fromWarehouseId) {
		this.fromWarehouseId = fromWarehouseId;
	}

	public UserType getFromUserType() {
		return fromUserType;
	}

	public void setFromUserType(UserType fromUserType) {
		this.fromUserType = fromUserType;
	}
	
}

/*
 * Holds one weighbridge record whose boxed fields may be null, with getters that hide those nulls.
 * Numeric getters return 0, and the waybillCode and note getters return an empty string. Setters
 * store values as given, including null, so a field can hold null while its getter reports a
 * default. getGoodListNames joins goodsList into one comma-separated line.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

/**
 * 地磅记录
 */
public class LoadMeterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	private String id;

	/**
	 * 项目id(创建时的项目)
	 */
	private String projectId;

	/**
	 * 供货公司
	 */
	private String companyName;
	
	/**
	 * 创建时间
	 */
	private Long time;

	/**
	 * 年
	 */
	private Integer year;

	/**
	 * 月
	 */
	private Integer month;

	/**
	 * 日
	 */
	private Integer day;
	/**
	 * 运输车辆车牌号
	 */
	private String carNo;
	/**
	 * 出磅毛重
	 */
	private Double grossWeight;
	/**
	 * 出磅皮重
	 */
	private Double tare;

	/**
	 * 净重
	 */
	private Double weight;
	/**
	 * 是否删除 0--正常显示；1--删除
	 */
	private Integer delFlag;
	
	/**
	 * 发货单编号
	 */
	private String waybillCode;
	/**
	 * 备注
	 */
	private String note;

	/**
	 * 货物列表
	 */
	private List<String> goodsList;
	/**
	 * 地磅员信息
	 */
	private UserProjectRole roleInfo;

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Long getTime() {
		// The ternary unboxes time and reboxes the result, so an unset time reads as 0L rather
		// than null. Callers cannot tell unset from a real 0.
		return time == null ? 0 : time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getYear() {
		return year == null ? 0 : year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month == null ? 0 : month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getDay() {
		return day == null ? 0 : day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public Double getGrossWeight() {
		// No computation links grossWeight, tare and weight. Each is stored and returned
		// independently, and a missing value reads as 0.0.
		return grossWeight == null ? 0 : grossWeight;
	}

	public void setGrossWeight(Double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public Double getTare() {
		return tare == null ? 0 : tare;
	}

	public void setTare(Double tare) {
		this.tare = tare;
	}

	public Double getWeight() {
		return weight == null ? 0 : weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	public List<String> getGoodsList() {
		// Unlike the numeric and text getters, this returns the stored reference itself, possibly
		// null.
		return goodsList;
	}

	public void setGoodsList(List<String> goodsList) {
		this.goodsList = goodsList;
	}

	public String getWaybillCode() {
		return waybillCode == null ? "" : waybillCode;
	}

	public void setWaybillCode(String waybillCode) {
		this.waybillCode = waybillCode;
	}

	public String getNote() {
		return note == null ? "" : note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getDelFlag() {
		// Unset reads as 0, the normal-display value described on the field.
		return delFlag == null?0:delFlag;
	}

	public void setDelFlag(Integer delFlag) {
		this.delFlag = delFlag;
	}

	public String getGoodListNames() {
		// Starting from an empty string means a null or empty goodsList gives "" rather than null.
		String names = "";
		if (getGoodsList() != null && getGoodsList().size() > 0) {
			for (int i = 0; i < getGoodsList().size(); i++) {
				String goodName = getGoodsList().get(i);
				// Only the first entry is added without a leading comma, so ["sand", "gravel"]
				// yields "sand,gravel". A null entry appends the text "null".
				if (i == 0) {
					names += goodName;
				} else {
					names += "," + goodName;
				}
			}
		}
		return names;
	}

}

/*
 * Mutable serializable company group for the attendance report. It holds an id, a name, a
 * contractor flag (1 for the main contractor), the company's labor leader attendance rows, an int
 * attendance ratio and a pass flag, each with a plain getter and setter.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤报表中的一个公司分组
 */
public class CompanyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private int isContractor; // 1 为总包
	private List<DataStaticsLaborLeaderAttendance> laborList;
	private String name;
	private int ratio; // 出勤率
	private boolean ispass; // 是否达标

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsContractor() {
		return isContractor;
	}

	public void setIsContractor(int isContractor) {
		this.isContractor = isContractor;
	}

	public List<DataStaticsLaborLeaderAttendance> getLaborList() {
		return laborList;
	}

	public void setLaborList(List<DataStaticsLaborLeaderAttendance> laborList) {
		this.laborList = laborList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	/**
	 * The getter name follows the bean rule for a boolean field called ispass, which is why the
	 * prefix appears twice.
	 */
	public boolean isIspass() {
		return ispass;
	}

	public void setIspass(boolean ispass) {
		this.ispass = ispass;
	}
}

/*
 * Return subclass that carries a list of PropertyPayInfo records through a plain getter and setter
 * pair.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.PropertyPayInfo;

import java.util.List;

public class PayinfoReturn extends Return{
	private List<PropertyPayInfo> payInfoList;

	public List<PropertyPayInfo> getPayInfoList() {
		return payInfoList;
	}

	public void setPayInfoList(List<PropertyPayInfo> payInfoList) {
		this.payInfoList = payInfoList;
	}

}

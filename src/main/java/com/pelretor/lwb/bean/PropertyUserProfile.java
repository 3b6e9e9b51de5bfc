/*
 * Pairs a property company name with a list of VillageInfo entries. Both fields are null until
 * set, and the setter keeps the given list reference.
 */
package com.pelretor.lwb.bean;

import java.util.List;

public class PropertyUserProfile {
	private String propertyCompanyName;
	
	private List<VillageInfo> villageInfoList;

	public List<VillageInfo> getVillageInfoList() {
		return villageInfoList;
	}

	public void setVillageInfoList(List<VillageInfo> villageInfoList) {
		this.villageInfoList = villageInfoList;
	}

	public String getPropertyCompanyName() {
		return propertyCompanyName;
	}

	public void setPropertyCompanyName(String propertyCompanyName) {
		this.propertyCompanyName = propertyCompanyName;
	}
}

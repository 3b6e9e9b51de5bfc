/*
 * Groups home-page ad items into three lists by size: big, middle and small. Each list is null
 * until set, and each setter keeps the caller's list reference, not a copy.
 */
package com.pelretor.lwb.bean;

import java.util.List;

public class HomeAdvInfo {
	private List<HomeAdvItem> bigItemList;
	private List<HomeAdvItem> middleItemList;
	private List<HomeAdvItem> smallItemList;
	
	public List<HomeAdvItem> getBigItemList() {
		return bigItemList;
	}
	public void setBigItemList(List<HomeAdvItem> bigItemList) {
		this.bigItemList = bigItemList;
	}
	public List<HomeAdvItem> getMiddleItemList() {
		return middleItemList;
	}
	public void setMiddleItemList(List<HomeAdvItem> middleItemList) {
		this.middleItemList = middleItemList;
	}
	public List<HomeAdvItem> getSmallItemList() {
		return smallItemList;
	}
	public void setSmallItemList(List<HomeAdvItem> smallItemList) {
		this.smallItemList = smallItemList;
	}
}

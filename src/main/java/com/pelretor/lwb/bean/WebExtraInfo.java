/*
 * Links a site id and its WebSiteType to that site's EFamily settings; every field is null until
 * set.
 */
package com.pelretor.lwb.bean;

public class WebExtraInfo {
	private String id; // 对应网站id
	private WebSiteType type;
	
	private EFamilyWebExtraInfo efamilyWebExtraInfo;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public WebSiteType getType() {
		return type;
	}

	public void setType(WebSiteType type) {
		this.type = type;
	}

	/**
	 * JavaBeans introspection reads this accessor pair as the property EFamilyWebExtraInfo,
	 * keeping both leading capitals, not the field's name.
	 */
	public EFamilyWebExtraInfo getEFamilyWebExtraInfo() {
		return efamilyWebExtraInfo;
	}

	public void setEFamilyWebExtraInfo(EFamilyWebExtraInfo eFamilyWebExtraInfo) {
		efamilyWebExtraInfo = eFamilyWebExtraInfo;
	}
}

/*
 * Serializable notice with getters only: an id, a title, a status, a scope type, and a home-page
 * flag where 1 means the notice is shown.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class Bulletin implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private int isShowHomePage; // 1 为首页显示
	private GeographyTypeItem scopeType;
	private BulletinStatus status;
	private String title;

	public String getId() {
		return id;
	}

	public int getIsShowHomePage() {
		return isShowHomePage;
	}

	public GeographyTypeItem getScopeType() {
		return scopeType;
	}

	public BulletinStatus getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
}

/*
 * Serializable carousel item with getters only. It holds an image URL, a link, a sort key where
 * smaller values come first, a status and a type, plus an optional activity and bulletin object.
 * The id field has no accessor.
 */
package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.activities.Activities;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private Activities activities;
	private Bulletin bulletin;
	private String imageUrl;
	private String link;
	private int sort; // 排序，小的在前
	private BannerStatus status;
	private BannerType type;

	public Activities getActivities() {
		return activities;
	}

	public Bulletin getBulletin() {
		return bulletin;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public int getSort() {
		return sort;
	}

	public BannerStatus getStatus() {
		return status;
	}

	public BannerType getType() {
		return type;
	}
}

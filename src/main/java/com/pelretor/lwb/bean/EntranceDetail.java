/*
 * Serializable entry and exit record: a person's name and the long time of the card swipe, with
 * getters only.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 进出场明细
 */
public class EntranceDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	// 人员姓名
	private String userName;
	// 刷卡时间
	private long activeTime;

	public String getUserName() {
		return userName;
	}

	public long getActiveTime() {
		return activeTime;
	}
}

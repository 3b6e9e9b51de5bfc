/*
 * Stores a spray device's mode, trigger value and spray duration, and turns the trigger value into
 * a label.
 */
package com.pelretor.lwb.bean.ne.watch;

import java.io.Serializable;

public class DeviceSpraySetting implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mode;
	/**
	 * 扬尘触发值
	 */
	private int upValue;
	/**
	 * 喷淋持续时间
	 */
	private int openTime;
	
	/**
	 * Only the exact values 76, 116, 151 and 251 map to a label. Any other value, such as 100,
	 * returns an empty string.
	 */
	public String getUpValueStr(){
		return upValue == 76?"轻度污染":upValue == 116?"中度污染":upValue == 151 ?"重度污染":upValue == 251?"严重污染":"";
	}
	
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getUpValue() {
		return upValue;
	}
	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}
	public int getOpenTime() {
		return openTime;
	}
	public void setOpenTime(int openTime) {
		this.openTime = openTime;
	}
}

package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * 项目首页/监控的功能入口
 */
public class VillageFuncItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Pic icon;
	private String iconUrl;
	private String name;
	private String textColor; // 如 #ff8d49
	private VillageFuncType type;
	private String currentValue; // 当前读数

	/**
	 * The reading to show after the name: currentValue when showValue is set, otherwise "".
	 */
	public String getCurrentValueStr(boolean showValue) {
		return showValue && currentValue != null ? currentValue : "";
	}

	public Pic getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getTextColor() {
		return textColor;
	}

	public VillageFuncType getType() {
		return type;
	}
}

/*
 * Holds an app update notice, readable only through getters: a force flag, a message to show and
 * the install package URL.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int force; // 1 为强制更新
	private String msg;
	private String url; // 安装包地址

	public int getForce() {
		return force;
	}

	public String getMsg() {
		return msg;
	}

	public String getUrl() {
		return url;
	}
}

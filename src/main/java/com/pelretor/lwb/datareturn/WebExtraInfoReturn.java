/*
 * Return subclass that carries a list of WebExtraInfo items; the list is stored and returned as
 * given.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.WebExtraInfo;

import java.util.List;

public class WebExtraInfoReturn extends Return{
	private List<WebExtraInfo> webInfoList;

	public List<WebExtraInfo> getWebInfoList() {
		return webInfoList;
	}

	public void setWebInfoList(List<WebExtraInfo> webInfoList) {
		this.webInfoList = webInfoList;
	}
}

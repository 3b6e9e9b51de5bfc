/*
 * Holds one image's id, its local, remote and web addresses and its pixel size as a serializable
 * value object. Every accessor reads or writes its field directly except getQiniuUrl, which can
 * substitute the local address.
 */
package com.pelretor.lwb.bean.ne.resource;

import android.text.TextUtils;

import java.io.Serializable;

public class Pic implements Serializable {

	private static final long serialVersionUID = -561504893408656890L;

	private String resourceId;
	private String nativeUrl;// 本地URL
	private String qiniuUrl;// 七牛URL
	private String uri;// web项目地址
	/**
	 * Width and height are boxed, so an unset size is null, and unboxing them to int without a
	 * check throws.
	 */
	private Integer width;// 像素
	private Integer heigth;// 像素

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeigth() {
		return heigth;
	}

	public void setHeigth(Integer heigth) {
		this.heigth = heigth;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getNativeUrl() {
		return nativeUrl;
	}

	public void setNativeUrl(String nativeUrl) {
		this.nativeUrl = nativeUrl;
	}

	public String getQiniuUrl() {

		// A null or empty qiniuUrl returns nativeUrl instead, so this getter does not always echo
		// what setQiniuUrl stored.
		return TextUtils.isEmpty(qiniuUrl) ? nativeUrl : qiniuUrl;
	}

	public void setQiniuUrl(String qiniuUrl) {
		this.qiniuUrl = qiniuUrl;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}

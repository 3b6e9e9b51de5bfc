/*
 * Enum of site types; it declares one constant, EFamily.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum WebSiteType implements Serializable {
	
	EFamily;// 网站类型
}

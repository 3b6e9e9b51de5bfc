/*
 * Serializable type with no fields of its own apart from serialVersionUID.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 首页广告项
 */
public class HomeAdvItem implements Serializable {
	private static final long serialVersionUID = 1L;
}

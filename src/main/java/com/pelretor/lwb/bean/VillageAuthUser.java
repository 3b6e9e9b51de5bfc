/*
 * Serializable placeholder with no fields beyond its version id.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 小区认证用户
 */
public class VillageAuthUser implements Serializable {
	private static final long serialVersionUID = 1L;
}

/*
 * Serializable placeholder with no fields beyond its version id.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 小区地址
 */
public class VillageAddress implements Serializable {
	private static final long serialVersionUID = 1L;
}

/*
 * Serializable placeholder; no fields besides the serialization version id.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 小区信息
 */
public class VillageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}

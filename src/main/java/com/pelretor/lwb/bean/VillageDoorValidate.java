/*
 * Serializable placeholder; no fields besides the serialization version id.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 门禁验证
 */
public class VillageDoorValidate implements Serializable {
	private static final long serialVersionUID = 1L;
}

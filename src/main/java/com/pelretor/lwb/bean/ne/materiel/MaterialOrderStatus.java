package com.pelretor.lwb.bean.ne.materiel;

/**
 * Java enums are serializable without declaring it, so this behaves like the sibling enums that
 * do.
 */
public enum MaterialOrderStatus {
	// 正常
	NORMAL,
	// 错误
	ERROR
}

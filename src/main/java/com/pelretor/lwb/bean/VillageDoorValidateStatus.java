package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * Five states. The names serialize exactly as written, so renaming one breaks stored values.
 */
public enum VillageDoorValidateStatus implements Serializable {
	New,		// 新建
    Apply,  	// 正在申请
	ACTIVE,		// 认证通过
	REJECT,		// 拒绝
	DISABLE;	// 禁用
}

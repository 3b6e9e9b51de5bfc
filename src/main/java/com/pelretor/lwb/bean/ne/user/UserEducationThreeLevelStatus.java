package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 三级进场审核状态:
 * 
 * NEW: 0,待审核 VALID:1,审核通过 INVALID:2,审核不通过
 */
public enum UserEducationThreeLevelStatus implements Serializable {

	NEW, VALID, INVALID;
}

/*
 * Four payment states, declared from New through Process and Finish to Cancel.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum PayStatus implements Serializable {
	New, // 未付款
	Process,
	Finish, // 已支付
	Cancel; // 付款失败
}

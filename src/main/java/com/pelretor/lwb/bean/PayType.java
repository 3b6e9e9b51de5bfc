package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * Five pay channels, serialized by name, so renaming one breaks stored values.
 */
public enum PayType implements Serializable {
	Cash,		// 现金
	UnionPay, 	// 银联支付
	AliPay,  	// 支付宝支付
	WeiXinPay, 	// 微信支付
	Free;		// 免费
}

package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * Mixed-case constant names serialize exactly as written, so renaming one breaks stored data.
 */
public enum OrderStatus implements Serializable {
	NEW, //未付款	
	ACTIVE, //已付款
	
	PROCESS, //进行中
	
	FAILED,
	FINISH,
	CANCEL,
	Expire, //已过期
	
	Send, //已配送
	Received, //已收货
	ReceiveFailed; //配送失败
}

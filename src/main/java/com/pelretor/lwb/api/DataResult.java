/*
 * Serializable response wrapper holding a code, a payload of type T and a message. It has no
 * setters, so its fields are read-only here.
 */
package com.pelretor.lwb.api;

import java.io.Serializable;

/**
 * 通用返回结果：code 为 1 表示成功，data 为结果数据
 */
public class DataResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private T data;
	private String msg;

	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}
}

/*
 * Carries the user-facing message of an interface result; with only a getter, the message is
 * read-only here.
 */
package com.pelretor.lwb.data;

import java.io.Serializable;

/**
 * 带错误码的接口结果，displayMessage 为给用户看的提示
 */
public class CodedResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String displayMessage;

	public String getDisplayMessage() {
		return displayMessage;
	}
}

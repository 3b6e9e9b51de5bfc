package com.pelretor.lwb.datareturn;

import java.io.Serializable;

/**
 * Base of the datareturn responses: code 1 means success, msg is the server's message.
 */
public class Return implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}

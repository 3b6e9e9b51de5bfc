package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.ne.user.User;

/**
 * Registration response: the new token and the registered user.
 */
public class RegisterReturn extends Return {
	private String token;
	private User user;

	public String getToken() {
		return token;
	}

	public User getUser() {
		return user;
	}
}

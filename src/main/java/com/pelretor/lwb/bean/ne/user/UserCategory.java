/*
 * A single user category; PLATFORM is its only constant.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserCategory implements Serializable {

	PLATFORM

}

/*
 * Three bonus states, Active, Used and Expire, declared in that order.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BonusStatus implements Serializable {
	Active,
	Used,
	Expire
}

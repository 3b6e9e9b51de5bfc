/*
 * Names the six sources a bonus can be credited from, as enum constants.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BonusFromType implements Serializable {
	Register,
	GroupBuy,
	Activity,
	PropertyPay,
	Welfare,
	Platform;
}

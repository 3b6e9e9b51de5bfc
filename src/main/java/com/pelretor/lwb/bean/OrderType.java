/*
 * Four order kinds: Normal, Property, Activity and GroupBuy.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum OrderType implements Serializable {
	Normal,
	Property,
	Activity,
	GroupBuy;
}

/*
 * Two delivery modes for an order: Normal and Collecting.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum OrderDistributionType implements Serializable {
	Normal,
	Collecting;
}

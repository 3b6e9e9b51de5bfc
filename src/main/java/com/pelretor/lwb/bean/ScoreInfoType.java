/*
 * Enum with a single score subject constant, Product.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum ScoreInfoType implements Serializable {
	Product;
}

/*
 * Single-value subcategory for activities, with NORMAL as its only constant.
 */
package com.pelretor.lwb.bean.ne.activities;

import java.io.Serializable;

public enum ActivitiesSubCategory implements Serializable {
	NORMAL;
}

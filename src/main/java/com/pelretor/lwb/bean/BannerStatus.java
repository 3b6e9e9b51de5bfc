/*
 * Lifecycle states for a banner; renaming a constant breaks serialized data.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BannerStatus implements Serializable {
	Draft,Publish,Deleted
}

/*
 * Post lifecycle states; same names as BannerStatus but a separate type.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum PostStatus implements Serializable {
	Draft,Publish,Deleted
}

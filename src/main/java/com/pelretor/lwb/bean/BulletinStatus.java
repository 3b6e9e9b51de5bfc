/*
 * Three bulletin states; Archive stands where other status enums have Deleted.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BulletinStatus implements Serializable {
	Draft,Publish,Archive
}

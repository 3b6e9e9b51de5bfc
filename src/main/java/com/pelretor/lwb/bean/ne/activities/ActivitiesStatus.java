/*
 * Activity lifecycle states, covering draft, published and deleted, one constant each.
 */
package com.pelretor.lwb.bean.ne.activities;

import java.io.Serializable;

public enum ActivitiesStatus implements Serializable {
	Draft,//草稿
	Publish,//发布
	Deleted;//已删除
}

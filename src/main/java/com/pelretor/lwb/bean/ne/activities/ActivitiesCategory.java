/*
 * Two values mark an activity as either a normal one or a training one.
 */
package com.pelretor.lwb.bean.ne.activities;

import java.io.Serializable;

public enum ActivitiesCategory implements Serializable {
	NORMAL,//普通活动
	TRAIN;//培训活动
}

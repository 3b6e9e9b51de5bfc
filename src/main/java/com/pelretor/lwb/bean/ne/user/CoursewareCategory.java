/*
 * Names the top-level courseware categories: a normal kind and two education kinds.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum CoursewareCategory implements Serializable {

	NORMAL, EDUCATION_THREE, EDUCATION_REGULAR
}

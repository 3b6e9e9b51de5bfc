/*
 * Lists the three states a courseware item can be in: draft, published or archived.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 课件状态
 **/
public enum CourseStatus implements Serializable {

	DRAFT, PUBLISH, ARCHIVE;
}

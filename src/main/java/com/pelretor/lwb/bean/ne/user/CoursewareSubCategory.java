/*
 * Courseware subcategories, each holding a Chinese display name that its constructor sets through
 * setName; the three entry-education levels each have their own constant.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum CoursewareSubCategory implements Serializable {

	NORMAL("普通"), EDUCATION_THREE_FIRST("一级进场教育"), EDUCATION_THREE_SECOND("二级进场教育"), EDUCATION_THREE_THIRD(
			"三级进场教育");
	private String name;

	CoursewareSubCategory(String name) {
		setName(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Enum constants are shared for the whole process, so renaming one here changes the label
	 * everywhere it is shown.
	 */
	public void setName(String name) {
		this.name = name;
	}

}

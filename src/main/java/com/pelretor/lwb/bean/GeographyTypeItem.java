/*
 * Pairs a geography type with an icon picture in a serializable holder; both fields default to
 * null and are stored as given.
 */
package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;

public class GeographyTypeItem implements Serializable {
	private static final long serialVersionUID = -1682443542436331371L;

	private GeographyType type;

	private Pic icon;

	public GeographyType getType() {
		return type;
	}

	public void setType(GeographyType type) {
		this.type = type;
	}

	public Pic getIcon() {
		return icon;
	}

	public void setIcon(Pic icon) {
		this.icon = icon;
	}
}

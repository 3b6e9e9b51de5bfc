/*
 * Wraps a raw LinkedHashMap; its keys and values must be serializable for serialization to
 * succeed.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LinkedHashMapBean implements Serializable {

	private LinkedHashMap mMap;

	public LinkedHashMap getmMap() {
		return mMap;
	}

	public void setmMap(LinkedHashMap mMap) {
		this.mMap = mMap;
	}

}

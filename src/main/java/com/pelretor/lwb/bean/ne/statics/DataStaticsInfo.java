/*
 * Carries one labelled number for statistics, with flags that callers set to mark it as the
 * largest or smallest of its set; nothing here computes those flags.
 */
package com.pelretor.lwb.bean.ne.statics;

import java.io.Serializable;

public class DataStaticsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String arg;
	private Float value;

	private boolean isMax;
	private boolean isMin;

	public boolean isMax() {
		return isMax;
	}

	public void setMax(boolean isMax) {
		this.isMax = isMax;
	}

	public boolean isMin() {
		return isMin;
	}

	public void setMin(boolean isMin) {
		this.isMin = isMin;
	}

	public String getArg() {
		return arg;
	}

	public void setArg(String arg) {
		this.arg = arg;
	}

	public DataStaticsInfo(String arg) {
		this.arg = arg;
	}
	
	public DataStaticsInfo(String arg, Float value) {
		this.arg = arg;
		this.value = value;
	}
	public Float getFloatValue() {
		return value;
	}
	/**
	 * A missing value comes back as 0 here, while getFloatValue returns null, so only
	 * getFloatValue tells no data from a real zero.
	 */
	public float getValue() {
		return null == value ? 0 : value.floatValue();
	}

	public void setValue(float value) {
		this.value = value;
	}
}

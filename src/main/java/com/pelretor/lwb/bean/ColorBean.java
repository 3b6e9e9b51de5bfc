/*
 * Mutable serializable colour stored as four separate int components. The setters accept any int,
 * because no 0 to 255 range is checked.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * ARGB 颜色
 */
public class ColorBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int alpha;
	private int r;
	private int g;
	private int b;

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}
}

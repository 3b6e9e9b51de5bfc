package com.pelretor.lwb.datareturn;

/**
 * Response carrying one count.
 */
public class CountReturn extends Return {
	private int count;

	public int getCount() {
		return count;
	}
}

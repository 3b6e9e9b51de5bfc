/*
 * Holds two zero-valued integer offsets and two string settings as constants.
 */
package com.pelretor.lwb.arcsoft.common;

public class Constants {
	public static final int HORIZONTAL_OFFSET = 0;
    public static final int VERTICAL_OFFSET = 0;

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String SDK_KEY = "YOUR_SDK_KEY";

}

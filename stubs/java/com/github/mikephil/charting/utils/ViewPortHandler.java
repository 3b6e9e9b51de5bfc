package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 3.0's ViewPortHandler. The app only names it as a parameter type of
 * IValueFormatter; the stand-in charts pass null.
 */
public class ViewPortHandler {
}

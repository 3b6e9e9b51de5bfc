package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's Description (the chart's corner text), written from the
 * app's calls, which only disable it or set its color.
 */
public class Description extends ComponentBase {
}

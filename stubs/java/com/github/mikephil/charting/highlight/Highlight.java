package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0's Highlight. The app only passes null to
 * Chart.highlightValues, which clears the highlight; the stand-in charts highlight nothing.
 */
public class Highlight {
}

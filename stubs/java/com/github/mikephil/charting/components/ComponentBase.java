package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's ComponentBase, written from the app's calls: what axes, the
 * legend and the description share. The stand-in charts draw no axis labels, legend or
 * description, so these settings are accepted without effect.
 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setYOffset(float yOffset) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0's Legend, written from the app's calls. The stand-in charts draw
 * no legend, so its placement is accepted without effect.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setYEntrySpace(float space) {
    }
}

package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart 3.0's Easing, written from the app's calls. The stand-in charts do
 * not animate; the option is only passed along.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}

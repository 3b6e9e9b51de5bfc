package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0's Entry, written from the app's calls: one (x, y) point with an
 * optional object the app hands to its formatters.
 */
public class Entry {

    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}

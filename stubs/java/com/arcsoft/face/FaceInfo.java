package com.arcsoft.face;

import android.graphics.Rect;

/**
 * Stand-in for ArcSoft ArcFace's detected face (com.arcsoft.face): where FaceEngine.detectFaces saw a
 * face, and its orientation.
 */
public class FaceInfo {
    private Rect rect;
    private int orient;

    public FaceInfo(Rect rect, int orient) {
        this.rect = rect;
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public int getOrient() {
        return orient;
    }
}

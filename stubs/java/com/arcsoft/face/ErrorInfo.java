package com.arcsoft.face;

/**
 * Stand-in for ArcSoft ArcFace's result codes (com.arcsoft.face): the stand-in engine answers only
 * MOK (success); whether a face was found is told by the face list.
 */
public class ErrorInfo {
    public static final int MOK = 0;
}

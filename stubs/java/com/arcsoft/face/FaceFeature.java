package com.arcsoft.face;

/**
 * Stand-in for ArcSoft ArcFace's face feature (com.arcsoft.face): the app only names the type, in
 * FaceListener.onFaceFeatureInfoGet; there is no face engine here.
 */
public class FaceFeature {
}

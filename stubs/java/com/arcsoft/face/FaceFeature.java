package com.arcsoft.face;

/**
 * Stand-in for ArcSoft ArcFace's face feature (com.arcsoft.face), written from the app's FaceListener
 * and PreviewActivity: the bytes FaceEngine.extractFaceFeature fills in (see FaceEngine).
 */
public class FaceFeature {
    private byte[] featureData;

    public FaceFeature() {
    }

    public FaceFeature(byte[] featureData) {
        this.featureData = featureData;
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}

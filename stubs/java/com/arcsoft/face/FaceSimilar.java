package com.arcsoft.face;

/**
 * Stand-in for ArcSoft ArcFace's comparison result (com.arcsoft.face): the score
 * FaceEngine.compareFaceFeature sets, from 0 to 1 (the same face).
 */
public class FaceSimilar {
    private float score;

    public float getScore() {
        return score;
    }

    void setScore(float score) {
        this.score = score;
    }
}

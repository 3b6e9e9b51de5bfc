package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for ArcSoft ArcFace's engine (com.arcsoft.face), written from the app's PreviewActivity.
 * Activation is a licence check that ArcSoft's server answers; this stand-in stands in for that server
 * and always refuses it, so init answers "not activated". There is no face recognition here. A picture (a camera frame in NV21, or
 * pixels in BGR24) is read by its brightness at the centres of a 4x4 grid laid over it: it shows a
 * face when those 16 values are not all the same, and they are the face's feature. Two features
 * compare with the score 1 - (mean difference / 255), 1 for the same grid. So a person's photo,
 * shown to the camera as a frame, is found again as the face of that photo.
 */
public class FaceEngine {
    public static final long ASF_DETECT_MODE_VIDEO = 0x00000000L;
    public static final long ASF_DETECT_MODE_IMAGE = 0xFFFFFFFFL;
    public static final int ASF_OP_0_HIGHER_EXT = 0x5;
    public static final int ASF_FACE_DETECT = 0x1;
    public static final int ASF_FACE_RECOGNITION = 0x4;
    public static final int CP_PAF_NV21 = 0x802;
    public static final int CP_PAF_BGR24 = 0x201;

    private static final int GRID = 4;

    /** ArcFace 2.x online activation with the app's APP_ID and SDK_KEY: always refused. */
    public int active(Context context, String appId, String sdkKey) {
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    /** No activation ever succeeds, so the engine never initialises. */
    public int init(Context context, long detectMode, int detectFaceOrientPriority, int detectFaceScaleVal,
            int detectFaceMaxNum, int combinedMask) {
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int unInit() {
        return ErrorInfo.MOK;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        faceInfoList.clear();
        byte[] grid = grid(data, width, height, format);
        for (byte b : grid) {
            if (b != grid[0]) {
                faceInfoList.add(new FaceInfo(new Rect(0, 0, width, height), 0));
                break;
            }
        }
        return ErrorInfo.MOK;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo,
            FaceFeature feature) {
        feature.setFeatureData(grid(data, width, height, format));
        return ErrorInfo.MOK;
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        byte[] a = feature1.getFeatureData();
        byte[] b = feature2.getFeatureData();
        int diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        faceSimilar.setScore(1f - diff / (255f * a.length));
        return ErrorInfo.MOK;
    }

    /** The brightness at the centre of each cell of the grid, row by row. */
    private static byte[] grid(byte[] data, int width, int height, int format) {
        byte[] out = new byte[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int p = (2 * gy + 1) * height / (2 * GRID) * width + (2 * gx + 1) * width / (2 * GRID);
                if (format == CP_PAF_NV21) {
                    out[gy * GRID + gx] = data[p];
                } else {
                    int b = data[3 * p] & 0xff;
                    int g = data[3 * p + 1] & 0xff;
                    int r = data[3 * p + 2] & 0xff;
                    out[gy * GRID + gx] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                }
            }
        }
        return out;
    }
}

package com.pelretor.lwb.arcsoft.util.face;

import android.support.annotation.Nullable;

import com.arcsoft.face.FaceFeature;

/**
 * The feature may be null; requestId matches each result to its request.
 */
public interface FaceListener {
    /**
     * 失败回调
     * 
     * @param e 异常
     */
    void onFail(Exception e);

    /**
     * 人脸特征获取回调
     * 
     * @param faceFeature 人脸信息
     * @param requestId 请求
     */
    void onFaceFeatureInfoGet(@Nullable FaceFeature faceFeature, Integer requestId);
}

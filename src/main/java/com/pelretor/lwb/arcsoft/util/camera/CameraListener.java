package com.pelretor.lwb.arcsoft.util.camera;

import android.hardware.Camera;

/**
 * Camera callbacks; onPreview hands over each preview frame as an NV21 byte array.
 */
public interface CameraListener {

    /**
     * 摄像头信息已经获取
     * 
     * @param camera
     * @param displayOrientation
     * @param cameraId
     * @param isMirror
     */
    void onCameraOpened(Camera camera, int displayOrientation, int cameraId, boolean isMirror);

    /**
     * 摄像头使用预览数据回调
     * 
     * @param nv21
     * @param camera
     */
    void onPreview(byte[] nv21, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}

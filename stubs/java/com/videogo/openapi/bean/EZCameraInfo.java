package com.videogo.openapi.bean;

/**
 * Stand-in for the Ezviz camera description (com.videogo.openapi), as the app's VideoAdapter reads it.
 */
public class EZCameraInfo {
    private String cameraName;
    private String deviceSerial;
    private int cameraNo;

    public String getCameraName() {
        return cameraName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }
}

package com.videogo.openapi.bean;

/**
 * Stand-in for the Ezviz camera description (com.videogo.openapi), as the app's VideoAdapter reads it
 * and VideoListActivity fills it.
 */
public class EZCameraInfo {
    private String cameraName;
    private String deviceSerial;
    private int cameraNo;

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }
}

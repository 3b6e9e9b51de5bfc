/*
 * Identifies one camera of a project: its own id, the project id, a display name, and the device
 * serial plus camera number that together select a channel on a device. Every field has a plain
 * getter and setter.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 项目摄像头：萤石设备序列号与通道号
 */
public class ProjectCamera implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String cameraName;
    private String deviceSerial;
    /**
     * Defaults to 0 when never set, which readers cannot tell apart from an explicit 0.
     */
    private int cameraNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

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

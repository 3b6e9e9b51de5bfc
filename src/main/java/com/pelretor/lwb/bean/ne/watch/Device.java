/*
 * Represents one monitoring device: latest reading, wind direction, connection status, optional
 * spray settings and a client-side checked flag. getStatusImageRes checks the disconnect status
 * first, then whether the reading equals 1. Without a spraySetting the mode helpers return 0, so
 * such a device always counts as manual.
 */
package com.pelretor.lwb.bean.ne.watch;

import java.io.Serializable;

/**
 * 监测设备
 */
public class Device implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String deviceName;
    private String deviceShowName;
    private double currentValue; // 当前读数，喷淋为 1 开 0 关
    private double direction; // 风向
    private DeviceStatus status;
    private DeviceSpraySetting spraySetting;
    private boolean checked; // 仅客户端选择用

    public Device() {
    }

    /**
     * A pseudo device that only carries a name, such as "全部".
     */
    public Device(String name) {
        this.deviceName = name;
        this.deviceShowName = name;
    }

    public boolean isDisconnect() {
        // Calls equals on the constant, so a null status returns false instead of throwing.
        return DeviceStatus.DISCONNECT.equals(status);
    }

    public boolean isSprayOpen() {
        // Exact comparison with 1.0, so a reading such as 0.5 or 2 counts as closed.
        return currentValue == 1;
    }

    public boolean isAutoModel() {
        return getSpraySettingMode() == 1;
    }

    /**
     * Spray mode from spraySetting: 1 auto, 0 manual; 0 without a setting.
     */
    public int getSpraySettingMode() {
        return spraySetting == null ? 0 : spraySetting.getMode();
    }

    public String getSpraySettingModeStr() {
        return isAutoModel() ? "自动模式" : "手动模式";
    }

    public int getSpraySettingOpenTime() {
        return spraySetting == null ? 0 : spraySetting.getOpenTime();
    }

    public String getSettingValueStr() {
        // Empty string without a setting, where the numeric setting helpers return 0.
        return spraySetting == null ? "" : spraySetting.getUpValueStr();
    }

    /**
     * A framework status dot: offline, spraying, or idle.
     */
    public int getStatusImageRes() {
        if (isDisconnect()) {
            // Checked before the reading, so an offline device shows offline even if its last
            // reading was 1.
            return android.R.drawable.presence_offline;
        }
        return isSprayOpen() ? android.R.drawable.presence_online : android.R.drawable.presence_invisible;
    }

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceShowName() {
        return deviceShowName;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public double getDirection() {
        return direction;
    }

    public DeviceSpraySetting getSpraySetting() {
        return spraySetting;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Carries statistics for a set of devices from the poster to its subscribers. The three values are
 * fixed at construction and only read afterwards.
 */
package com.pelretor.lwb.modules.watch.event;

import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;

import java.util.List;

/**
 * 所选设备的统计数据：infos 与 deviceList 按下标一一对应，type 为 staticType（2 月，3 年）
 */
public class WatchEvent {

    private List<List<DataStaticsInfo>> infos;

    private List<Device> deviceList;

    private int type;

    /**
     * The lists are stored as given, so later changes by the sender show through the getters.
     */
    public WatchEvent(List<List<DataStaticsInfo>> infos, List<Device> deviceList, int type) {
        this.infos = infos;
        this.deviceList = deviceList;
        this.type = type;
    }

    public List<List<DataStaticsInfo>> getInfos() {
        return infos;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public int getType() {
        return type;
    }
}

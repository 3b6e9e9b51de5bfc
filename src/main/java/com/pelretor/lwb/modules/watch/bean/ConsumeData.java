/*
 * Serializable holder that carries an ordered map from each device to its statistics list as one
 * value. The LinkedHashMap keeps device insertion order for code that iterates it.
 */
package com.pelretor.lwb.modules.watch.bean;

import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Wrapper for consume data.
 * <p/>
 */
public class ConsumeData implements Serializable {
    private static final long serialVersionUID = 3801124242820219131L;

    private LinkedHashMap<Device, List<DataStaticsInfo>> data;

    public ConsumeData(LinkedHashMap<Device, List<DataStaticsInfo>> data) {
        this.data = data;
    }

    public LinkedHashMap<Device, List<DataStaticsInfo>> getData() {
        return data;
    }

    public int size() {
        // Reports zero when no map has been set.
        return data == null ? 0 : data.size();
    }

    public void setData(LinkedHashMap<Device, List<DataStaticsInfo>> data) {
        this.data = data;
    }
}

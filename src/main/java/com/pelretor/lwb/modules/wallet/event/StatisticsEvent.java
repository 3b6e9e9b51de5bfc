/*
 * Mutable holder for a list of DataStaticsInfo lists, set in the constructor and replaceable
 * through setList.
 */
package com.pelretor.lwb.modules.wallet.event;

import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;

import java.util.List;

public class StatisticsEvent {
    List<List<DataStaticsInfo>> list;

    public StatisticsEvent(List<List<DataStaticsInfo>> list) {
        this.list = list;
    }

    public List<List<DataStaticsInfo>> getList() {
        return list;
    }

    public void setList(List<List<DataStaticsInfo>> list) {
        this.list = list;
    }
}

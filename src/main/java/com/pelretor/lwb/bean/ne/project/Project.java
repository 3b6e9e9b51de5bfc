/*
 * Project record read only through getters: identity, address, person in charge, owning company
 * id, cover and meter pictures, the function entries shown on its home and monitoring pages, and
 * one switch per subsystem. The switches come in two forms, int flags for the attendance and face
 * features and booleans for the rest, so each must be tested in its own way.
 */
package com.pelretor.lwb.bean.ne.project;

import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 项目；enableX 为各子系统开关
 */
public class Project implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String address;
    private String chargePeopleName; // 负责人
    private String companyId;
    private List<String> coverPicUrls;
    /**
     * Held as Pic objects, unlike coverPicUrls, which are plain URL strings; electricity and water
     * pictures are kept in separate lists.
     */
    private List<Pic> electricityPicList;
    /**
     * Stored as ints rather than booleans, unlike the switches below, so callers compare them with
     * 1.
     */
    private int enableAttendanceFaceCompare; // 1 为考勤人脸比对
    private int enableSearchPersonByFace; // 1 为可刷脸找人
    private int enableAttendanceSysTimeEdit; // 1 为可改考勤时间
    /**
     * Entry lists for the home page and the monitoring page, each item a VillageFuncItem carrying
     * icon, name, text colour, type and reading.
     */
    private List<VillageFuncItem> homeFuncList;
    private List<VillageFuncItem> monitorFuncList;
    private String name;
    private List<Pic> waterPicList;
    /**
     * Boolean switches, one per subsystem; a switch that is never assigned reads false.
     */
    private boolean enableAttendanceSys;
    private boolean enableElectricityMonitor;
    private boolean enableGuardSys;
    private boolean enableMaterielManage;
    private boolean enableMonitorSys;
    private boolean enableNoiseMonitor;
    private boolean enableOneCardPay;
    private boolean enablePM10;
    private boolean enableSpraySys;
    private boolean enableWaterMonitor;
    private boolean enableWindMonitor;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getChargePeopleName() {
        return chargePeopleName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<String> getCoverPicUrls() {
        return coverPicUrls;
    }

    public List<Pic> getElectricityPicList() {
        return electricityPicList;
    }

    public int getEnableAttendanceFaceCompare() {
        return enableAttendanceFaceCompare;
    }

    public int getEnableSearchPersonByFace() {
        return enableSearchPersonByFace;
    }

    public int getEnableAttendanceSysTimeEdit() {
        return enableAttendanceSysTimeEdit;
    }

    public List<VillageFuncItem> getHomeFuncList() {
        return homeFuncList;
    }

    public List<VillageFuncItem> getMonitorFuncList() {
        return monitorFuncList;
    }

    public String getName() {
        return name;
    }

    public List<Pic> getWaterPicList() {
        return waterPicList;
    }

    public boolean isEnableAttendanceSys() {
        return enableAttendanceSys;
    }

    public boolean isEnableElectricityMonitor() {
        return enableElectricityMonitor;
    }

    public boolean isEnableGuardSys() {
        return enableGuardSys;
    }

    public boolean isEnableMaterielManage() {
        return enableMaterielManage;
    }

    public boolean isEnableMonitorSys() {
        return enableMonitorSys;
    }

    public boolean isEnableNoiseMonitor() {
        return enableNoiseMonitor;
    }

    public boolean isEnableOneCardPay() {
        return enableOneCardPay;
    }

    public boolean isEnablePM10() {
        return enablePM10;
    }

    public boolean isEnableSpraySys() {
        return enableSpraySys;
    }

    public boolean isEnableWaterMonitor() {
        return enableWaterMonitor;
    }

    public boolean isEnableWindMonitor() {
        return enableWindMonitor;
    }
}

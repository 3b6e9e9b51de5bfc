/*
 * Enumerates the measurement units, each with a display name, and offers them as a fresh list for
 * selection.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import java.util.ArrayList;
import java.util.List;

public enum UnitType {

    WEIGHT_G("克"),
    WEIGHT_KG("千克"),
    WEIGHT_TON("吨"),
    LENGTH_M("米"),
    LENGTH_KM("千米"),
    SQUARE("平方米"),
    CUBE("立方米"),
    GE("个"),
    OTHER("其他");

    /**
     * Mutable: setName changes the name of the shared constant for every user of it in the
     * process.
     */
    String name;

    UnitType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a new list on each call, in declaration order, so a caller may change it without
     * affecting other callers.
     */
    public static List<UnitType> getUnitTypeList() {
        List<UnitType> unitTypeList = new ArrayList<UnitType>();
        unitTypeList.add(WEIGHT_G);
        unitTypeList.add(WEIGHT_KG);
        unitTypeList.add(WEIGHT_TON);
        unitTypeList.add(LENGTH_M);
        unitTypeList.add(LENGTH_KM);
        unitTypeList.add(SQUARE);
        unitTypeList.add(CUBE);
        unitTypeList.add(GE);
        unitTypeList.add(OTHER);
        return unitTypeList;
    }

}

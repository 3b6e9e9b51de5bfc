/*
 * Shows where one warehouse material came from: amount, date as separate year, month and day,
 * owner, usage, the owner's account type and the source traces. getRecyclerViewData pads the
 * traces with nulls for a three-column grid, so the item view must accept a null Trace and draw an
 * empty cell.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 材料溯源信息
 */
public class MaterialTraceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private double amount;
    private int day;
    private int month;
    private int year;
    private String name;
    private String ownerName;
    private String usage; // 用途
    private UserType userType;
    private String warehouseId;
    private List<Trace> traceList; // 来源

    /**
     * Same rule as WarehouseResult.WarehouseTransaction.getUserTypeString without a role: the type's
     * label, or "" when userType is null.
     */
    public String getUserTypeName() {
        return userType == null ? "" : userType.getName();
    }

    /**
     * The traces padded with nulls to whole rows of three, for the three-column grid; empty
     * without traces.
     */
    public List<Trace> getRecyclerViewData() {
        // A fresh list each call, so padding never alters traceList itself.
        List<Trace> data = new ArrayList<Trace>();
        if (traceList != null) {
            data.addAll(traceList);
        }
        // Pads to the next multiple of 3: 4 traces leave 4 % 3 = 1 and get two nulls, giving 6
        // cells. With 3 or 0 traces nothing is added.
        while (data.size() % 3 != 0) {
            data.add(null);
        }
        return data;
    }

    public double getAmount() {
        return amount;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getUsage() {
        return usage;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public static class Trace implements Serializable {
        private static final long serialVersionUID = 1L;
        public double amount;
        public String name;
    }
}

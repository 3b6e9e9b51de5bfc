/*
 * Holds one stock entry of a material in a warehouse: owner, material and unit, current amount,
 * order and purchase totals, timestamps and low-stock alert settings. Its formatting methods share
 * one rule. When unitType is GE the number is printed with no decimals, and otherwise with two.
 * The text from materialUnit is appended, except in the variant without unit. All other members
 * store and return values without checks.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;

public class WarehouseItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String userId;
    private String userStatus;
    private String materialName;
    private UserType userType;
    private MaterialType materialType;
    private UnitType unitType;
    private String materialUnit;
    private double amount;
    /**
     * Order and purchase totals are kept apart from amount; nothing here adds them up or compares
     * them with the current amount.
     */
    private double totalOrderAmount;
    private double totalPerchaseAmount;
    private long createTime;
    private long updateTime;
    private String warehouseId;
    // 是否启用库存警报
    private int enableAlertAmount;
    /**
     * No ordering between alertMinAmount and alertMaxAmount is enforced here.
     */
    private double alertMinAmount;
    private double alertMaxAmount;

    public double getTotalPerchaseAmount() {
        return totalPerchaseAmount;
    }

    public void setTotalPerchaseAmount(double totalPerchaseAmount) {
        this.totalPerchaseAmount = totalPerchaseAmount;
    }

    public double getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(double totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public int getEnableAlertAmount() {
        return enableAlertAmount;
    }

    public void setEnableAlertAmount(int enableAlertAmount) {
        this.enableAlertAmount = enableAlertAmount;
    }

    public double getAlertMinAmount() {
        return alertMinAmount;
    }

    public void setAlertMinAmount(double alertMinAmount) {
        this.alertMinAmount = alertMinAmount;
    }

    public double getAlertMaxAmount() {
        return alertMaxAmount;
    }

    public void setAlertMaxAmount(double alertMaxAmount) {
        this.alertMaxAmount = alertMaxAmount;
    }
    

    /**
     * Formats the stored amount: for GE, 4.0 gives "4" plus the unit; for any other or null unit
     * type it gives "4.00" plus the unit.
     */
    public String getFormatAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit);
        } else {
            return String.format("%.02f%s", amount, materialUnit);
        }
    }

    /**
     * Applies this item's unit rule to a number the caller passes instead of the stored amount,
     * because the parameter shadows the field. Passing 1.5 for a non-GE item gives "1.50" plus the
     * unit, whatever amount holds.
     */
    public String getFormatAmountByNum(double amount) {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit);
        } else {
            return String.format("%.02f%s", amount, materialUnit);
        }
    }

    /**
     * Formats the minimum alert threshold with the unit, using the same GE rule as
     * getFormatAmount.
     */
    public String getAlertMinFormatAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", getAlertMinAmount(), materialUnit);
        } else {
            return String.format("%.02f%s", getAlertMinAmount(), materialUnit);
        }
    }

    /**
     * Same number as getAlertMinFormatAmount but without the unit text. A threshold of 10 gives
     * "10" for a GE item and "10.00" otherwise.
     */
    public String getAlertMinFormatAmountWithOutUnit() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f", getAlertMinAmount());
        } else {
            return String.format("%.02f", getAlertMinAmount());
        }
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}

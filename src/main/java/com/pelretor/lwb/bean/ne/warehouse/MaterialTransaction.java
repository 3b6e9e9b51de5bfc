/*
 * Holds one material transfer record between an owner and a recipient, each with a user and a
 * warehouse, along with the material, unit, amount, status, timing, notes and photos. It also
 * turns some of those fields into display text. Plain getters and setters carry the data.
 * getShowUsage, getFormatAmount, getMaterialTypeName and getOwnerWarehouseId derive strings from
 * the stored fields, and the last two return an empty string instead of null. No method checks the
 * fields against each other or links them, so whoever fills the object must keep them consistent.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import android.text.TextUtils;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 物料流转单实体
 * 
 */
public class MaterialTransaction implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String ownerUserId;
    private String ownerUserName;
    private String toUserId;
    private String toUserName;
    private String ownerWarehouseId;
    private String toWarehouseId;
    private String materialName;
    /**
     * The material type is read only through getMaterialTypeName here, which turns a null type
     * into an empty string.
     */
    private MaterialType materialType;
    /**
     * Decides the number format in getFormatAmount: GE prints whole numbers, and any other value,
     * including null, prints two decimals.
     */
    private UnitType unitType;
    /**
     * Unit text appended after the number in getFormatAmount; it is stored separately from
     * unitType and nothing here derives one from the other.
     */
    private String materialUnit;
    private double amount;
    private TransactionType type;
    /**
     * Stored apart from the year, month, day and hour fields below; no setter derives one from the
     * others, so changing one leaves the rest as they were.
     */
    private long transactionTime;
    private int transactionTimeYear;
    private int transactionTimeMonth;
    private int transactionTimeDay;
    private int transactionTimeHour;
    private TransactionStatus status;
    private long confirmTime;
    private double cost;
    private String note;
    private String receiverNote;
    /**
     * Held exactly as given and null until set; the getter returns the same list object and does
     * not substitute an empty list.
     */
    private List<Pic> picList;
    
    /**
     * Three usage levels that getShowUsage joins; null and empty values are both skipped there.
     */
    private String usage1;
    private String usage2;
    private String usage3;

    public String getUsage1() {
        return usage1;
    }

    public void setUsage1(String usage1) {
        this.usage1 = usage1;
    }

    public String getUsage2() {
        return usage2;
    }

    public void setUsage2(String usage2) {
        this.usage2 = usage2;
    }

    public String getUsage3() {
        return usage3;
    }

    public void setUsage3(String usage3) {
        this.usage3 = usage3;
    }

    /**
     * Joins the non-empty usage levels in order with "-", adding the dash only when the builder
     * already holds text, so no leading or doubled dash appears. For example, usage1 "A", usage2
     * null and usage3 "C" give "A-C", and three empty values give an empty string.
     */
    public String getShowUsage() {

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(getUsage1())) {
            sb.append(getUsage1());
        }

        if (!TextUtils.isEmpty(getUsage2())) {
            sb.append(sb.length() > 0 ? "-" : "").append(getUsage2());
        }

        if (!TextUtils.isEmpty(getUsage3())) {
            sb.append(sb.length() > 0 ? "-" : "").append(getUsage3());
        }
        return sb.toString();
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    public String getReceiverNote() {
        return receiverNote;
    }

    public void setReceiverNote(String receiverNote) {
        this.receiverNote = receiverNote;
    }

    /**
     * Prints amount followed by materialUnit. GE rounds to a whole number with %.0f, so 2.5
     * becomes "3" plus the unit; any other or null unitType keeps two decimals, so 2.5 becomes
     * "2.50". Calling equals on the GE constant keeps a null unitType from throwing. String.format
     * uses the default locale, so the decimal separator follows the device.
     */
    public String getFormatAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit);
        } else {
            return String.format("%.02f%s", amount, materialUnit);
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

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    /**
     * Unlike the other id getters, this one maps a null owner warehouse id to an empty string, so
     * callers can compare or concatenate it without a null check.
     */
    public String getOwnerWarehouseId() {
        return ownerWarehouseId == null ? "" : ownerWarehouseId;
    }

    public void setOwnerWarehouseId(String ownerWarehouseId) {
        this.ownerWarehouseId = ownerWarehouseId;
    }

    public String getMaterialName() {
        return materialName;
    }

    /**
     * Returns the material type's name, or an empty string when no material type is set, so list
     * rows never show null.
     */
    public String getMaterialTypeName() {
        return getMaterialType() == null ? "" : getMaterialType().getName();
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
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

    public TransactionType getType() {
        return type;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public int getTransactionTimeYear() {
        return transactionTimeYear;
    }

    public void setTransactionTimeYear(int transactionTimeYear) {
        this.transactionTimeYear = transactionTimeYear;
    }

    public int getTransactionTimeMonth() {
        return transactionTimeMonth;
    }

    public void setTransactionTimeMonth(int transactionTimeMonth) {
        this.transactionTimeMonth = transactionTimeMonth;
    }

    public int getTransactionTimeDay() {
        return transactionTimeDay;
    }

    public void setTransactionTimeDay(int transactionTimeDay) {
        this.transactionTimeDay = transactionTimeDay;
    }

    public int getTransactionTimeHour() {
        return transactionTimeHour;
    }

    public void setTransactionTimeHour(int transactionTimeHour) {
        this.transactionTimeHour = transactionTimeHour;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}

/*
 * Carries one material line with its project, order, organization and delivery ids, material type,
 * name, model, amounts and unit. The getFormat* methods turn amount and receiveAmount into text.
 * getStatusStr and getStatusTextColor turn the nested Status into a Chinese label and an Android
 * color resource id.
 */
package com.pelretor.lwb.bean.ne.materiel;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;

import java.io.Serializable;

/**
 * A delivered line item on a supplier delivery; amounts are doubles whose display precision
 * depends on unitType. Supplier orders hold their lines in it too, with materialSupplier and price.
 */
public class SupplierDeliveryItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String orderId;
    private String orgId;
    private String deliveryId;
    /**
     * Refers to another item of this same class; only its accessors touch it here.
     */
    private SupplierDeliveryItem selectOrderItem;
    private MaterialType type;
    private String category;
    private String name;
    private String model;
    private double amount;
    /**
     * unitType picks the decimals for the getFormat* methods; unit is the suffix they append and
     * the label getUnitStr shows for OTHER.
     */
    private UnitType unitType;
    private String unit;
    private Status status;
    private String note;
    private String receiverNote; // 接收时留言
    private double receiveAmount; // 接受量
    private int delFlag;
    private MaterialSupplier materialSupplier; // 订单项所选的供应材料
    private double price; // 订单项总价



    public SupplierDeliveryItem getSelectOrderItem() {
        return selectOrderItem;
    }

    public void setSelectOrderItem(SupplierDeliveryItem selectOrderItem) {
        this.selectOrderItem = selectOrderItem;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getTypeName() {
        return this.type == null ? "" : this.type.getName();
    }

    /**
     * Returns the material type's name, the same value as getTypeName, or empty string when type
     * is null.
     */
    public String getCategory() {
        return this.type != null ? this.type.getName() : "";
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Java's %f rounds half up, so GE amounts print as whole numbers and others with two decimals,
     * with unit appended without a space. For example, 12.5 with unit "kg" under a non-GE type
     * gives "12.50kg", while 2.5 under GE gives "3" plus the unit. A null unit prints as "null".
     */
    public String getFormatAmountWithUnit() {
        return UnitType.GE.equals(unitType) ? String.format("%.0f%s", amount, unit) :
                String.format("%.02f%s", amount, unit);
    }

    /**
     * Same precision rule without the suffix; a null unitType takes the two-decimal branch because
     * GE.equals(null) is false.
     */
    public String getFormatAmount() {
        return UnitType.GE.equals(unitType) ? String.format("%.0f", amount) :
                String.format("%.02f", amount);
    }

    /**
     * Applies the amount rule to receiveAmount: 4.0 under a non-GE type reads "4.00" followed by
     * unit.
     */
    public String getFormatReceiveAmountWithUnit() {
        return UnitType.GE.equals(unitType) ? String.format("%.0f%s", receiveAmount, unit) :
                String.format("%.02f%s", receiveAmount, unit);
    }

    public String getFormatReceiveAmount() {
        return UnitType.GE.equals(unitType) ? String.format("%.0f", receiveAmount) :
                String.format("%.02f", receiveAmount);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * For OTHER it shows the free-text unit field, and any other type uses the enum's name, so
     * unitType must be set before calling.
     */
    public String getUnitStr() {
        return UnitType.OTHER.equals(unitType) ? getUnit() : unitType.getName();
    }

    public MaterialType getType() {
        return type;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Maps WARNING, FAILED and SUCCESS to the labels for error, out of stock and normal; a null
     * status gives empty string.
     */
    public String getStatusStr() {
        String ret = "";
        if (getStatus() != null) {
            switch (getStatus()) {
                case WARNING:
                    ret = "出错";
                    break;
                case FAILED:
                    ret = "无货";
                    break;
                case SUCCESS:
                    ret = "正常";
                    break;
            }
        }
        return ret;
    }

    /**
     * Returns an R.color resource id, not an ARGB value, so callers must resolve it through
     * resources. WARNING and FAILED share red_dark, and a null status stays white.
     */
    public int getStatusTextColor() {
        int color = R.color.white;
        if (getStatus() != null) {
            switch (getStatus()) {
                case WARNING:
                    color = R.color.red_dark;
                    break;
                case FAILED:
                    color = R.color.red_dark;
                    break;
                case SUCCESS:
                    color = R.color.lwb_green;
                    break;
            }
        }
        return color;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getReceiverNote() {
        return receiverNote;
    }

    public void setReceiverNote(String receiverNote) {
        this.receiverNote = receiverNote;
    }

    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public MaterialSupplier getMaterialSupplier() {
        return materialSupplier;
    }

    public void setMaterialSupplier(MaterialSupplier materialSupplier) {
        this.materialSupplier = materialSupplier;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Both display getters switch on this without a default branch, so a new constant would show
     * empty text in white.
     */
    public enum Status {
        SUCCESS, // 正常
        WARNING, // 警告
        FAILED // 无货
    }
}

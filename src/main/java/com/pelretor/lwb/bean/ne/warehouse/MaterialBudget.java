/*
 * Holds a planned material quantity for one project warehouse and turns it into display strings.
 * The stored total, purchased amount and alarm threshold are plain fields. The getFormat methods
 * render them with the material unit, using whole numbers when unitType is UnitType.GE and two
 * decimals otherwise, and getAlarmPercent expresses the threshold as a share of the total.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.pelretor.util.Arith;

import java.io.Serializable;

public class MaterialBudget implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String id;
    /**
     * 项目ID
     */
    private String projectId;
    /**
     * 仓库ID
     */
    private String warehouseId;
    /**
     * 材料名称
     */
    private String materialName;
    /**
     * 材料类型
     */
    private MaterialType materialType;
    /**
     * 单位类型
     */
    private UnitType unitType;
    /**
     * 单位
     */
    private String materialUnit;
    /**
     * 数量 总数
     */
    private double amount;
    /**
     * 已采购数量
     */
    private double totalPerchaseAmount;
    /**
     * 备注
     */
    private String note;
    /**
     * 是否开启预警,0不开,1开
     */
    private int enableReminding;
    /**
     * 预警值
     */
    private double amountReminding;
    /**
     * 创建时间
     */
    private long createTime;

    public double getTotalPerchaseAmount() {
        return totalPerchaseAmount;
    }

    public void setTotalPerchaseAmount(double totalPerchaseAmount) {
        this.totalPerchaseAmount = totalPerchaseAmount;
    }

    /**
     * Returns the threshold as a whole percentage of the total; an enableReminding of 0 gives 0,
     * and any other value enables the calculation. For example, amountReminding 30 and amount 80
     * give 3000/80 = 37.5, which the int cast truncates to 37.
     */
    public int getAlarmPercent() {
        if (enableReminding == 0) {
            return 0;
        }
        // With amount 0 the double division yields Infinity, which the cast turns into
        // Integer.MAX_VALUE; if the threshold is also 0 it yields NaN, which casts to 0.
        return (int) (amountReminding * 100 / amount);
    }

    /**
     * Appends the unit with no space between number and unit. For UnitType.GE, %.0f rounds to a
     * whole number, so 12.6 becomes "13" plus the unit; other types give two decimals, such as
     * "12.60".
     */
    public String getFormatAmountReminding() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amountReminding, materialUnit);
        }
        // String.format uses the default locale, so the decimal separator follows the device
        // setting; a null materialUnit prints as "null".
        return String.format("%.02f%s", amountReminding, materialUnit);
    }

    public String getFormatAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit);
        }
        return String.format("%.02f%s", amount, materialUnit);
    }

    /**
     * Same rounding rule as getFormatAmount, with the unit left off.
     */
    public String getFormatAmountWithoutUnit() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f", amount);
        }
        return String.format("%.02f", amount);
    }

    public String getFormatPurchaseAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", totalPerchaseAmount, materialUnit);
        }
        return String.format("%.02f%s", totalPerchaseAmount, materialUnit);
    }

    /**
     * Shows the part of the budget still unpurchased, the result of Arith.sub(amount,
     * totalPerchaseAmount), under the same GE or two-decimal rule; nothing here clamps that
     * difference.
     */
    public String getFormatRestPurchaseAmount() {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", Arith.sub(amount, totalPerchaseAmount), materialUnit);
        }
        return String.format("%.02f%s", Arith.sub(amount, totalPerchaseAmount), materialUnit);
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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getMaterialName() {
        return materialName;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getEnableReminding() {
        return enableReminding;
    }

    public void setEnableReminding(int enableReminding) {
        this.enableReminding = enableReminding;
    }

    public double getAmountReminding() {
        return amountReminding;
    }

    public void setAmountReminding(double amountReminding) {
        this.amountReminding = amountReminding;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}

/*
 * Describes a material in a project warehouse, with its budget link, running purchase, receipt and
 * use totals, and current stock. Through amount and perchaseTime it also serves as one
 * purchase-history record. As a MultiItemEntity it reports item type 1, the child rows grouped
 * under MaterialPerchaseCategory, which reports type 0. Two predicates compare the totals with
 * thresholds to decide whether a budget or stock warning shows, and the getFormat methods render
 * quantities with unit rules keyed on UnitType.GE.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MaterialPerchase implements Serializable, MultiItemEntity {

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
     * 材料类目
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
     * 类别
     */
    private String category;
    /**
     * 备注
     */
    private String note;
    /**
     * 材料预算ID
     */
    private String materialBudgetId;
    /**
     * 材料预算数量
     */
    private double materialBudgetAmount;
    /**
     * 是否开启库存预警,1开
     */
    private int enableReminding;
    /**
     * 材料预算预警值
     */
    private double materialBudgetAmountReminding;
    /**
     * 已购买数量
     */
    private double totalPerchaseAmount;
    /**
     * 已领取数量
     */
    private double totalReceiveAmount;
    /**
     * 已使用量
     */
    private double totalUseAmount;
    /**
     * 当前在库库存
     */
    private double currentWarehouseAmount;
    /**
     * 库存预警值--最低数量
     */
    private double amountReminding;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 采购历史：本次采购量与采购时间
     */
    private double amount;
    /**
     * amount and perchaseTime have getters but no setters in this class, so they cannot be filled
     * through its methods.
     */
    private long perchaseTime;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getTotalReceiveAmount() {
        return totalReceiveAmount;
    }

    public void setTotalReceiveAmount(double totalReceiveAmount) {
        this.totalReceiveAmount = totalReceiveAmount;
    }

    /**
     * The budget warning fires when purchases have reached a positive threshold, equality
     * included. A threshold of 100 with 100 purchased gives true, and a threshold of 0 gives false
     * whatever was bought. It does not read enableReminding.
     */
    public boolean isShowBudgetReminding() {
        return materialBudgetAmountReminding > 0 && materialBudgetAmountReminding <= totalPerchaseAmount;
    }

    /**
     * The stock warning needs enableReminding to be exactly 1 and stock strictly below the
     * minimum. A minimum of 10 with 10 in stock gives false, and with 9 in stock gives true.
     * MaterialBudget.getAlarmPercent, by contrast, treats any nonzero flag as on.
     */
    public boolean isShowStockReminding() {
        return enableReminding == 1 && amountReminding > currentWarehouseAmount;
    }


    /**
     * Formats a caller-supplied quantity with this material's unit and rounding rule: UnitType.GE
     * gives %.0f, and every other type gives two decimals.
     */
    public String getFormatAmount(double amount) {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit);
        }
        return String.format("%.02f%s", amount, materialUnit);
    }

    /**
     * Same rule as getFormatAmount(double), with no unit appended.
     */
    public String getFormatAmountWithoutUnit(double amount) {
        if (UnitType.GE.equals(unitType)) {
            return String.format("%.0f", amount);
        }
        return String.format("%.02f", amount);
    }

    /**
     * A purchase-history record's own amount, formatted by getFormatAmount(double).
     */
    public String getFormatAmount() {
        return getFormatAmount(amount);
    }

    public String getFormatAmountWithoutUnit() {
        return getFormatAmountWithoutUnit(amount);
    }

    public double getAmount() {
        return amount;
    }

    public long getPerchaseTime() {
        return perchaseTime;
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

    public String getMaterialBudgetId() {
        return materialBudgetId;
    }

    public void setMaterialBudgetId(String materialBudgetId) {
        this.materialBudgetId = materialBudgetId;
    }

    public double getMaterialBudgetAmount() {
        return materialBudgetAmount;
    }

    public void setMaterialBudgetAmount(double materialBudgetAmount) {
        this.materialBudgetAmount = materialBudgetAmount;
    }

    /**
     * This is the budget threshold that isShowBudgetReminding reads; a value of 0 or below
     * disables that warning.
     */
    public double getMaterialBudgetAmountReminding() {
        return materialBudgetAmountReminding;
    }

    public void setMaterialBudgetAmountReminding(double materialBudgetAmountReminding) {
        this.materialBudgetAmountReminding = materialBudgetAmountReminding;
    }

    /**
     * Item type 1 separates these rows from the MaterialPerchaseCategory headers, which return 0;
     * the multi-item adapter picks the layout by this number.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * isShowBudgetReminding compares this total, and MaterialPerchaseCategory.isBudgetAlarm sums
     * it across its children.
     */
    public double getTotalPerchaseAmount() {
        return totalPerchaseAmount;
    }

    public void setTotalPerchaseAmount(double totalPerchaseAmount) {
        this.totalPerchaseAmount = totalPerchaseAmount;
    }

    public double getTotalUseAmount() {
        return totalUseAmount;
    }

    public void setTotalUseAmount(double totalUseAmount) {
        this.totalUseAmount = totalUseAmount;
    }

    /**
     * This is the stock that isShowStockReminding compares against amountReminding.
     */
    public double getCurrentWarehouseAmount() {
        return currentWarehouseAmount;
    }

    public void setCurrentWarehouseAmount(double currentWarehouseAmount) {
        this.currentWarehouseAmount = currentWarehouseAmount;
    }
}

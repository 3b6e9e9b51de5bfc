/*
 * Groups MaterialPerchase rows under one expandable header for a list adapter, holding
 * category-level budget figures and its own list of children. The header reports level 0 and item
 * type 0, while its children report type 1. The format methods take the unit from the first child,
 * and isBudgetAlarm sums the children's purchase totals against the category's budget threshold.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelretor.util.Arith;

import java.util.List;

public class MaterialPerchaseCategory extends AbstractExpandableItem<MaterialPerchase> implements MultiItemEntity {

    private MaterialType materialType;

    //        材料类别名称
    private String categoryName;
    //        材料预算数量
    private double materialBudgetAmount;
    //        材料预算预警值
    private double materialBudgetAmountReminding;
    //        总采购数量
    private double totalPerchaseAmount;

    /**
     * Set only through setMaterialPerchaseList and read by the format and alarm methods; this
     * class does not add these rows to the expandable item's own sub-item list.
     */
    private List<MaterialPerchase> materialPerchaseList;


    public double getTotalPerchaseAmount() {
        return totalPerchaseAmount;
    }

    public void setTotalPerchaseAmount(double totalPerchaseAmount) {
        this.totalPerchaseAmount = totalPerchaseAmount;
    }

    /**
     * Level 0 marks this as a top-level expandable group.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getMaterialBudgetAmount() {
        return materialBudgetAmount;
    }

    public void setMaterialBudgetAmount(double materialBudgetAmount) {
        this.materialBudgetAmount = materialBudgetAmount;
    }

    public double getMaterialBudgetAmountReminding() {
        return materialBudgetAmountReminding;
    }

    public void setMaterialBudgetAmountReminding(double materialBudgetAmountReminding) {
        this.materialBudgetAmountReminding = materialBudgetAmountReminding;
    }

    public List<MaterialPerchase> getMaterialPerchaseList() {
        return materialPerchaseList;
    }

    public void setMaterialPerchaseList(List<MaterialPerchase> materialPerchaseList) {
        this.materialPerchaseList = materialPerchaseList;
    }

    /**
     * Formats the stored totalPerchaseAmount field, not a sum over the children. The first child's
     * unit and unit type apply to the whole group, so all children are assumed to share one unit.
     * With no children, 12.4 prints as "12.40" with no unit; with a GE first child whose unit is
     * kg, it prints as "12kg".
     */
    public String getTotalPurchaseAmountFormat() {
        String format = "";
        if (getMaterialPerchaseList() == null
                || getMaterialPerchaseList().size() == 0) {//无子项时不显示单位
            format = String.format("%.02f", getTotalPerchaseAmount());
        } else {
            String unit = getMaterialPerchaseList().get(0).getMaterialUnit();
            UnitType unitType = getMaterialPerchaseList().get(0).getUnitType();
            if (UnitType.GE.equals(unitType)) {
                format = String.format("%.0f%s", getTotalPerchaseAmount(), unit);
            } else {
                format = String.format("%.02f%s", getTotalPerchaseAmount(), unit);
            }
        }
        return format;
    }

    /**
     * Same rules as getTotalPurchaseAmountFormat, applied to materialBudgetAmount.
     */
    public String getBudgetAmountFormat() {
        String format = "";
        if (getMaterialPerchaseList() == null
                || getMaterialPerchaseList().size() == 0) {//无子项时不显示单位
            format = String.format("%.02f", getMaterialBudgetAmount());
        } else {
            String unit = getMaterialPerchaseList().get(0).getMaterialUnit();
            UnitType unitType = getMaterialPerchaseList().get(0).getUnitType();
            if (UnitType.GE.equals(unitType)) {
                format = String.format("%.0f%s", getMaterialBudgetAmount(), unit);
            } else {
                format = String.format("%.02f%s", getMaterialBudgetAmount(), unit);
            }
        }
        return format;
    }


    /**
     * Returns false when the threshold is exactly 0 or there are no children; a negative threshold
     * passes that check.
     */
    public boolean isBudgetAlarm() {//预算预警
        if (getMaterialBudgetAmountReminding() == 0
                || getMaterialPerchaseList() == null
                || getMaterialPerchaseList().size() == 0) {
            return false;
        }
        // Sums the children's totalPerchaseAmount with Arith.add, rather than using this
        // category's own totalPerchaseAmount field.
        double count = 0;
        for (MaterialPerchase perchase : getMaterialPerchaseList()) {
            count = Arith.add(count, perchase.getTotalPerchaseAmount());
        }
        // The comparison is strict, so a sum equal to the threshold gives no alarm, whereas
        // MaterialPerchase.isShowBudgetReminding fires at equality.
        if (count > getMaterialBudgetAmountReminding()) {
            return true;
        }

        return false;

    }
}

/*
 * Declares a read-only view of a stock material for display: name, type, unit, amount and its
 * formatted text. MaterialTransaction and WarehouseItem both define methods with these signatures.
 */
package com.pelretor.lwb.bean.ne.warehouse;

public interface WarehouseItemImp {

    /**
     * 得到物料的名称
     */
    public String getMaterialName();

    /**
     * 得到物料类型
     */
    public MaterialType getMaterialType();

    /**
     * 得到物料的单位类型，例如：个、千克、吨等
     */
    public UnitType getUnitType();

    /**
     * 得到物料的单位，名称
     */
    public String getMaterialUnit();

    /**
     * 获取库存物料数量
     */
    public double getAmount();

    /**
     * 获取库存物料数量的格式化表示
     */
    public String getFormatAmount();
}

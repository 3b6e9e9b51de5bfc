/*
 * Read-only description of a material a supplier can provide: its id, name, available models, type
 * and type name, and unit. All of it is exposed through getters only.
 */
package com.pelretor.lwb.bean.ne.materiel;

import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.UnitType;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商可供的材料
 */
public class MaterialSupplier implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private List<String> modelList; // 规格
    private String name;
    private MaterialType type;
    private String typeName;
    private String unit;
    /**
     * Both a free-text unit and a UnitType are kept, and this class does not check that they
     * agree.
     */
    private UnitType unitType;

    public List<String> getModelList() {
        return modelList;
    }

    public String getName() {
        return name;
    }

    public MaterialType getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public UnitType getUnitType() {
        return unitType;
    }
}

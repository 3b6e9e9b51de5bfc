/*
 * Describes a warehouse material for a project: name, kind, unit text and unit type. Setters cover
 * the values a caller supplies when creating one.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import java.io.Serializable;

/**
 * 材料
 */
public class Material implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String projectId;
    private MaterialType type;
    /**
     * Free-text unit, kept apart from unitType; setting one never adjusts the other.
     */
    private String unit;
    private UnitType unitType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }
}

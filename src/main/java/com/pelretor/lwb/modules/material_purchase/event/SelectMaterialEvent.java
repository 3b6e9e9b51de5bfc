package com.pelretor.lwb.modules.material_purchase.event;

import com.pelretor.lwb.bean.ne.warehouse.Material;

/**
 * Posted when a material is chosen: either a picked material (name null) or a typed new name
 * (material null).
 */
public class SelectMaterialEvent {
    private String name;
    private Material material;

    public SelectMaterialEvent(String name, Material material) {
        this.name = name;
        this.material = material;
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }
}

/*
 * One warehouse with its id and the items it holds, both read-only; the list is null when never
 * filled.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库
 */
public class Warehouse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private List<WarehouseItem> itemList;

    public String getId() {
        return id;
    }

    public List<WarehouseItem> getItemList() {
        return itemList;
    }
}

/*
 * Carries a shop's id, project, type and name plus a mutable checked flag.
 */
package com.pelretor.lwb.bean.ne.wallet;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    private static final long serialVersionUID = -1L;

    private String id;
    private String projectId;
    private String shopType;
    private String name;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }


    /**
     * The only constructor takes just the name and the flag, so id, projectId and shopType stay
     * null until their setters run.
     */
    public ShopInfo(String shopName, boolean isChecked) {
        this.name = shopName;
        this.isChecked = isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Accessor names differ from the fields: getShopId and setShopId use id, and getShopName and
     * setShopName use name.
     */
    public String getShopId() {
        return id;
    }

    public void setShopId(String shopId) {
        this.id = shopId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getShopName() {
        return name;
    }

    public void setShopName(String shopName) {
        this.name = shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}

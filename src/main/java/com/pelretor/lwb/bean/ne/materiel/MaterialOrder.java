/*
 * Supplier order record: company, organization and project ids and names, order code, note,
 * status, creation time and line items. The total price has no setter of its own.
 * setItemListAndPrice stores the items and recomputes it, so items should be set through that
 * method to keep price in step with them. getStatusStr turns the status into a two-way display
 * label.
 */
package com.pelretor.lwb.bean.ne.materiel;

import com.pelretor.util.Arith;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商订单
 */
public class MaterialOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String constructionCompanyId;
    private String constructionCompanyName;
    private long createTime;
    private List<SupplierDeliveryItem> itemList;
    private String note;
    private String orderCode;
    private String orgId;
    private String orgName;
    private double price; // 总价
    private String projectId;
    private MaterialOrderStatus status;

    /**
     * Stores the items and sets price to the sum of their prices.
     */
    public void setItemListAndPrice(List<SupplierDeliveryItem> itemList) {
        this.itemList = itemList;
        // Reset first, so a second call replaces the total instead of adding to the old one.
        price = 0;
        // An empty list leaves price at 0; a null list throws here, after itemList has already
        // been replaced.
        for (SupplierDeliveryItem item : itemList) {
            // Each item's price is folded into the running total through Arith.add, starting from
            // 0.
            price = Arith.add(price, item.getPrice());
        }
    }

    /**
     * A null status yields an empty label.
     */
    public String getStatusStr() {
        if (status == null) {
            return "";
        }
        // Any non-null status other than NORMAL gets the 异常 label, so a constant added to
        // MaterialOrderStatus later would fall under it too.
        return MaterialOrderStatus.NORMAL.equals(status) ? "正常" : "异常";
    }

    public String getId() {
        return id;
    }

    public String getConstructionCompanyId() {
        return constructionCompanyId;
    }

    public void setConstructionCompanyId(String constructionCompanyId) {
        this.constructionCompanyId = constructionCompanyId;
    }

    public String getConstructionCompanyName() {
        return constructionCompanyName;
    }

    public void setConstructionCompanyName(String constructionCompanyName) {
        this.constructionCompanyName = constructionCompanyName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<SupplierDeliveryItem> getItemList() {
        return itemList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Only setItemListAndPrice changes this value.
     */
    public double getPrice() {
        return price;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public MaterialOrderStatus getStatus() {
        return status;
    }

    public void setStatus(MaterialOrderStatus status) {
        this.status = status;
    }
}

/*
 * Supplier delivery note: the order it fulfils, the construction company, organization and
 * project, delivery and order codes, addresses and phone numbers, line items and timestamps.
 * getStatusStr maps the Status enum declared at the end of the class to a Chinese label for
 * display. Many fields have setters only and no getters, so this class is mostly filled in and
 * passed on rather than read back field by field.
 */
package com.pelretor.lwb.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商货单
 */
public class SupplierDelivery implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String address;
    private String constructionCompanyId;
    private String constructionCompanyName;
    private long createTime;
    private String deliveryCode; // 货单编号
    private List<SupplierDeliveryItem> itemList;
    private String orderCode;
    /**
     * orderId, orgId, orgName, projectId, constructionCompanyId and receivedPeople are written
     * through setters, but this class has no getter for any of them.
     */
    private String orderId;
    private String orgId;
    private String orgName;
    private String projectId;
    /**
     * receivedTime and sendedTime are primitive longs with getters only, so a delivery that was
     * never sent or received reads 0 rather than null.
     */
    private long receivedTime;
    private String receivedPeople; // 签收人
    private long sendedTime;
    private Status status;
    private String supplierPeople;
    private String supplierTel;
    private String tel;

    /**
     * A null status yields an empty label.
     */
    public String getStatusStr() {
        // Starts empty, so a null status or a constant without a case below returns "".
        String ret = "";
        if (getStatus() != null) {
            // WARNING has no case here, so it yields an empty label, the same as a null status.
            switch (getStatus()) {
                case NEW:
                    ret = "待发货";
                    break;
                case SENDED:
                    ret = "未签收";
                    break;
                case RECEIVED:
                    ret = "已签收";
                    break;
                case FAILED:
                    ret = "出错/缺货";
                    break;
            }
        }
        return ret;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public List<SupplierDeliveryItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<SupplierDeliveryItem> itemList) {
        this.itemList = itemList;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedPeople(String receivedPeople) {
        this.receivedPeople = receivedPeople;
    }

    public long getSendedTime() {
        return sendedTime;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getSupplierPeople() {
        return supplierPeople;
    }

    public void setSupplierPeople(String supplierPeople) {
        this.supplierPeople = supplierPeople;
    }

    public String getSupplierTel() {
        return supplierTel;
    }

    public void setSupplierTel(String supplierTel) {
        this.supplierTel = supplierTel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Nothing in this class enforces an order between these states; setStatus accepts any of them
     * at any time.
     */
    public enum Status {
        NEW, // 新建
        SENDED, // 已发货
        RECEIVED, // 已签收
        FAILED, // 出错/缺货
        WARNING // 有误
    }
}

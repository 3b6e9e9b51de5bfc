/*
 * Carries warehouse detail data as one object: quantity totals, transfer order counts, and lists
 * of transactions, purchases, budgets, trace records and sub items. The outer class only stores
 * what it is given, and each list stays null until its setter runs, so readers must handle null as
 * well as empty lists. The nested WarehouseTransaction describes the source side of a transfer. It
 * derives phone, company and role text from an optional UserProjectRole and treats a missing role
 * as a company source.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库详情
 * 
 */
public class WarehouseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These quantity totals are stored as set; none is computed here from the lists or from each
     * other.
     */
    private double orderAmount;
    private double useAmount;
    private double wasteAmount;
    private String warehouseId;

    // 当前库存
    private double currentAmount;
    private double receiveAmount;

    // 流转订单统计
    private double totalTurnback;
    /**
     * Like totalTurnback, these counts are plain stored values with no link to
     * materialTransactionList.
     */
    private double totalNoReceive;
    private double totalNoConfirm;

    /**
     * The getter returns this same list object, so changes a caller makes to it are seen by this
     * result.
     */
    private List<MaterialTransaction> materialTransactionList;
    /**
     * Holds MaterialPerchase items, as materialPerchaseList does, but the two lists are stored and
     * returned independently.
     */
    private List<MaterialPerchase> materialPerchaseHistoryList;
    private List<MaterialTraceInfo> materialTraceInfoList;
    // 材料采购类别列表
    private List<MaterialPerchaseCategory> categoryList;
    // 物料采购列表
    private List<MaterialPerchase> materialPerchaseList;
    // 预算列表
    private List<MaterialBudget> materialBudgetList;
    // 预算历史列表
    private List<MaterialBudget> materialBudgetHistoryList;
    /**
     * Entries are the nested WarehouseTransaction type, each describing one transfer source.
     */
    private List<WarehouseTransaction> dataList;
    private List<WarehouseSubItem> warehouseSubItemList;

    public List<MaterialPerchaseCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<MaterialPerchaseCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public double getTotalTurnback() {
        return totalTurnback;
    }

    public void setTotalTurnback(double totalTurnback) {
        this.totalTurnback = totalTurnback;
    }

    public double getTotalNoReceive() {
        return totalNoReceive;
    }

    public void setTotalNoReceive(double totalNoReceive) {
        this.totalNoReceive = totalNoReceive;
    }

    public double getTotalNoConfirm() {
        return totalNoConfirm;
    }

    public void setTotalNoConfirm(double totalNoConfirm) {
        this.totalNoConfirm = totalNoConfirm;
    }

    public List<MaterialTransaction> getMaterialTransactionList() {
        return materialTransactionList;
    }

    public void setMaterialTransactionList(List<MaterialTransaction> materialTransactionList) {
        this.materialTransactionList = materialTransactionList;
    }

    public List<MaterialTraceInfo> getMaterialTraceInfoList() {
        return materialTraceInfoList;
    }

    public void setMaterialTraceInfoList(List<MaterialTraceInfo> materialTraceInfoList) {
        this.materialTraceInfoList = materialTraceInfoList;
    }

    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public List<MaterialPerchase> getMaterialPerchaseHistoryList() {
        return materialPerchaseHistoryList;
    }

    public void setMaterialPerchaseHistoryList(List<MaterialPerchase> materialPerchaseHistoryList) {
        this.materialPerchaseHistoryList = materialPerchaseHistoryList;
    }

    public List<MaterialPerchase> getMaterialPerchaseList() {
        return materialPerchaseList;
    }

    public void setMaterialPerchaseList(List<MaterialPerchase> materialPerchaseList) {
        this.materialPerchaseList = materialPerchaseList;
    }

    public List<MaterialBudget> getMaterialBudgetHistoryList() {
        return materialBudgetHistoryList;
    }

    public void setMaterialBudgetHistoryList(List<MaterialBudget> materialBudgetHistoryList) {
        this.materialBudgetHistoryList = materialBudgetHistoryList;
    }

    public List<WarehouseTransaction> getDataList() {
        return dataList;
    }

    public void setDataList(List<WarehouseTransaction> dataList) {
        this.dataList = dataList;
    }

    public List<WarehouseSubItem> getWarehouseSubItemList() {
        return warehouseSubItemList;
    }

    public void setWarehouseSubItemList(List<WarehouseSubItem> warehouseSubItemList) {
        this.warehouseSubItemList = warehouseSubItemList;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }

    public double getWasteAmount() {
        return wasteAmount;
    }

    public void setWasteAmount(double wasteAmount) {
        this.wasteAmount = wasteAmount;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public List<MaterialBudget> getMaterialBudgetList() {
        return materialBudgetList;
    }

    public void setMaterialBudgetList(List<MaterialBudget> materialBudgetList) {
        this.materialBudgetList = materialBudgetList;
    }

    /**
     * Describes the source side of a transfer: user id, name, type and warehouse, plus an optional
     * project role that the display text comes from. A null role marks the source as a company.
     */
    public static class WarehouseTransaction implements Serializable {
        private static final long serialVersionUID = 1L;
        private String fromUserId;
        private String fromUserName;
        private UserType fromUserType;
        private String fromWarehouseId;
        private UserProjectRole fromUserProjectRole;

        /**
         * Returns the role's mobile number, or an empty string when there is no role.
         */
        public String getPhone() {
            return fromUserProjectRole != null ? fromUserProjectRole.getUserMobile() : "";
        }

        /**
         * For LABORLEADER, returns "班组长" when the role exists and has a parent group leader, and
         * "劳务队长" otherwise, including when the role is null. Any other type returns its own name,
         * so fromUserType must be non-null there because getName is called on it directly.
         */
        public String getUserTypeString() {
            if (UserType.LABORLEADER.equals(fromUserType)) {
                return fromUserProjectRole != null && fromUserProjectRole.getParentGroupLeader() != null ? "班组长" : "劳务队长";
            } else {
                return fromUserType.getName();
            }
        }

        /**
         * True exactly when no role is set; getPhone and getCompanyName then return empty strings.
         */
        public boolean isCompany() {
            return fromUserProjectRole == null;
        }

        /**
         * The company name comes from the role, so a company source with no role yields an empty
         * string here.
         */
        public String getCompanyName() {
            return fromUserProjectRole != null ? fromUserProjectRole.getCompanyName() : "";
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public UserType getFromUserType() {
            return fromUserType;
        }

        public void setFromUserType(UserType fromUserType) {
            this.fromUserType = fromUserType;
        }

        public String getFromWarehouseId() {
            return fromWarehouseId;
        }

        public void setFromWarehouseId(String fromWarehouseId) {
            this.fromWarehouseId = fromWarehouseId;
        }

        public UserProjectRole getFromUserProjectRole() {
            return fromUserProjectRole;
        }

        public void setFromUserProjectRole(UserProjectRole fromUserProjectRole) {
            this.fromUserProjectRole = fromUserProjectRole;
        }
    }

}

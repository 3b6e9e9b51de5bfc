/*
 * Records a worker's exit settlement for one project: amounts owed and received, a note, pictures
 * and the worker's confirmation flag. The money fields are doubles, so sums built from them carry
 * binary rounding error; 0.1 + 0.2 gives 0.30000000000000004, and display code has to round.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 退场结算
 */
public class UserProjectSettlement implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Only 1 is defined as confirmed. There is no setter, so this class cannot mark confirmation
     * itself.
     */
    private int laborConfirm; // 1 为工人已确认
    private String note;
    private double otherReceive; // 其他已收
    private List<Pic> pics;
    /**
     * Amounts are independent fields; nothing here derives one from the others or checks that they
     * add up.
     */
    private double totalPay; // 应付总额
    private double totalReceive; // 平台已收
    private String userId;
    private String projectId;

    public String getId() {
        return id;
    }

    public int getLaborConfirm() {
        return laborConfirm;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getOtherReceive() {
        return otherReceive;
    }

    public void setOtherReceive(double otherReceive) {
        this.otherReceive = otherReceive;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }

    public double getTotalReceive() {
        return totalReceive;
    }

    public void setTotalReceive(double totalReceive) {
        this.totalReceive = totalReceive;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}

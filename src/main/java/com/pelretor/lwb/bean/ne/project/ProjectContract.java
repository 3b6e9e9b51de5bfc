/*
 * Labour contract between an owner side and another party: agreement and supplementary pictures,
 * note, work post, pay method, and each side's confirmation flag and time. Identities, creation
 * and update times and the linked UserProjectRole are read-only here. The pictures, note, post,
 * work type and confirmation state have setters.
 */
package com.pelretor.lwb.bean.ne.project;

import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

/**
 * 劳动合同
 */
public class ProjectContract implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private List<Pic> agreementExtraPicList; // 补充协议
    private List<Pic> agreementPicList;
    private long createTime;
    private String note;
    private int otherConfirm; // 1 为乙方已确认
    /**
     * A boxed Long, so an unconfirmed side can hold null, unlike the primitive createTime and
     * updateTime; this field and ownerConfirmTime have setters but no getters.
     */
    private Long otherConfirmTime;
    private String otherId;
    private String otherName;
    private int ownerConfirm; // 1 为甲方已确认
    private Long ownerConfirmTime;
    private String ownerId;
    private String ownerName;
    private long updateTime;
    private UserProjectRole userProjectRole;
    private String workPost;
    private ProjectContractWorkType workType;

    public String getId() {
        return id;
    }

    public List<Pic> getAgreementExtraPicList() {
        return agreementExtraPicList;
    }

    public void setAgreementExtraPicList(List<Pic> agreementExtraPicList) {
        this.agreementExtraPicList = agreementExtraPicList;
    }

    public List<Pic> getAgreementPicList() {
        return agreementPicList;
    }

    public void setAgreementPicList(List<Pic> agreementPicList) {
        this.agreementPicList = agreementPicList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOtherConfirm() {
        return otherConfirm;
    }

    /**
     * Nothing here keeps a confirmation flag and its time in step; each has its own setter.
     */
    public void setOtherConfirm(int otherConfirm) {
        this.otherConfirm = otherConfirm;
    }

    public void setOtherConfirmTime(Long otherConfirmTime) {
        this.otherConfirmTime = otherConfirmTime;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getOtherName() {
        return otherName;
    }

    public int getOwnerConfirm() {
        return ownerConfirm;
    }

    public void setOwnerConfirm(int ownerConfirm) {
        this.ownerConfirm = ownerConfirm;
    }

    public void setOwnerConfirmTime(Long ownerConfirmTime) {
        this.ownerConfirmTime = ownerConfirmTime;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    public String getWorkPost() {
        return workPost;
    }

    public void setWorkPost(String workPost) {
        this.workPost = workPost;
    }

    public ProjectContractWorkType getWorkType() {
        return workType;
    }

    public void setWorkType(ProjectContractWorkType workType) {
        this.workType = workType;
    }
}

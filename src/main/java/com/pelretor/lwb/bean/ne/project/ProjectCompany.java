/*
 * Serializable bean describing one company's part in a project: ids, int confirmation flags with
 * long timestamps, labor counts, a nullable salary total, and the linked Organization and status.
 * Each getter returns its field as stored and each setter overwrites it without checks. Keeping
 * companyId and company in agreement, or a flag in step with its time, is therefore up to the
 * caller. ProjectLaborCompany and ProjectLaborLeader in this package each keep a ProjectCompany
 * reference next to its id.
 */
package com.pelretor.lwb.bean.ne.project;

import com.pelretor.lwb.bean.ne.organization.Organization;

import java.io.Serializable;

public class ProjectCompany implements Serializable
{
    /**
     * Explicit serialization version; Java compares it when reading a stream, so changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long     serialVersionUID = 1L;
    // 主键
    private String                id;
    // 项目ID
    private String                projectId;
    /* 建设公司ID */
    private String                companyId;
    /* 所在专业 */
    private String                specializedName;

    /* 是否为总包公司；0-否、1-是 */
    private int                   isMajorCompany;
    /* 记录创建时间 */
    private long                  createTime;
    /* 记录更新时间 */
    private long                  updateTime;
    /* 建设公司确认成功文件0-否、1-是 */
    private int                   companyConfirm;
    /* 建设单位确认成功文件时间 */
    private long                  companyConfirmTime;
    /* 平台确认成功文件0-否、1-是 */
    private int                   platformConfirm;
    /* 平台确认成功文件时间 */
    private long                  platformConfirmTime;
    /* 进场劳务人数 */
    private int                   enterLaborCnt;
    /* 确认合同签订人数 */
    private int                   confirmContractUserCnt;
    /* 总支付工资 */
    private Double                totalPaySalary;
    /**
     * Null until setStatus is called; ProjectCompanyStatus has NORMAL as its only value.
     */
    private ProjectCompanyStatus  status;
    /**
     * Kept beside companyId but set separately, so nothing here makes the two refer to the same
     * company.
     */
    private Organization          company;                                       // 建筑公司信息
    /* 人数 */
    private int                   laborCnt;

    /**
     * Counts are primitive ints that start at 0, so an unset count reads the same as a real zero.
     */
    public int getLaborCnt()
    {
        return laborCnt;
    }

    public void setLaborCnt(int laborCnt)
    {
        this.laborCnt = laborCnt;
    }

    public String getSpecializedName()
    {
        return specializedName;
    }

    public void setSpecializedName(String specializedName)
    {
        this.specializedName = specializedName;
    }

    public int getEnterLaborCnt()
    {
        return enterLaborCnt;
    }

    public void setEnterLaborCnt(int enterLaborCnt)
    {
        this.enterLaborCnt = enterLaborCnt;
    }

    public int getConfirmContractUserCnt()
    {
        return confirmContractUserCnt;
    }

    public void setConfirmContractUserCnt(int confirmContractUserCnt)
    {
        this.confirmContractUserCnt = confirmContractUserCnt;
    }

    /**
     * Boxed Double so an unknown total can stay null; unboxing the result into a double throws
     * NullPointerException when it is null.
     */
    public Double getTotalPaySalary()
    {
        return totalPaySalary;
    }

    public void setTotalPaySalary(Double totalPaySalary)
    {
        this.totalPaySalary = totalPaySalary;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public int getIsMajorCompany()
    {
        return isMajorCompany;
    }

    /**
     * Accepts any int; the 0/1 meaning in the field comment is not checked here.
     */
    public void setIsMajorCompany(int isMajorCompany)
    {
        this.isMajorCompany = isMajorCompany;
    }

    /**
     * Primitive long, so a time never set reads as 0.
     */
    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public int getCompanyConfirm()
    {
        return companyConfirm;
    }

    /**
     * Leaves companyConfirmTime untouched; recording a confirmation takes a separate
     * setCompanyConfirmTime call.
     */
    public void setCompanyConfirm(int companyConfirm)
    {
        this.companyConfirm = companyConfirm;
    }

    public long getCompanyConfirmTime()
    {
        return companyConfirmTime;
    }

    public void setCompanyConfirmTime(long companyConfirmTime)
    {
        this.companyConfirmTime = companyConfirmTime;
    }

    public int getPlatformConfirm()
    {
        return platformConfirm;
    }

    /**
     * As with the company flag, platformConfirmTime must be set in its own call.
     */
    public void setPlatformConfirm(int platformConfirm)
    {
        this.platformConfirm = platformConfirm;
    }

    public long getPlatformConfirmTime()
    {
        return platformConfirmTime;
    }

    public void setPlatformConfirmTime(long platformConfirmTime)
    {
        this.platformConfirmTime = platformConfirmTime;
    }

    public ProjectCompanyStatus getStatus()
    {
        return status;
    }

    public void setStatus(ProjectCompanyStatus status)
    {
        this.status = status;
    }

    public Organization getCompany()
    {
        return company;
    }

    public void setCompany(Organization company)
    {
        this.company = company;
    }

}

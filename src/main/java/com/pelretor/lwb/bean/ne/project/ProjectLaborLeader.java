/*
 * Serializable record of one labor leader's engagement in a project under a labor company. Ids for
 * the project, project company, labor company and leader sit beside the loaded ProjectCompany,
 * Organization and User objects, each id and object set by its own setter. Four confirmation
 * stages, by construction company, platform, labor company and labor leader, each pair an int flag
 * with a long time. Salary totals are nullable Doubles and head counts are ints that start at 0.
 * There is no logic, so consistency between any id and its object, or a flag and its time, rests
 * with callers.
 */
package com.pelretor.lwb.bean.ne.project;

import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.User;

import java.io.Serializable;

public class ProjectLaborLeader implements Serializable
{
    /**
     * Explicit serialization version; Java checks it when reading a stream, so changing it rejects
     * earlier serialized instances.
     */
    private static final long   serialVersionUID = 7182937334947808956L;
    /**
     * This record's own id, separate from laborLeaderId, which identifies the leader's User.
     */
    private String              id;
    /* projectId */
    private String              projectId;
    /* ProjectCompany */
    private String              projectCompanyId;
    /**
     * Object form of projectCompanyId; null unless a caller loads and sets it.
     */
    private ProjectCompany      projectCompany;

    private String              laborCompanyId;           // 所属劳务公司ID
    /**
     * Organization for laborCompanyId, likewise null until set.
     */
    private Organization        laborCompany;

    private String              laborLeaderId;
    /**
     * The leader as a User, paired with laborLeaderId; getLaborLeader returns this, not an id.
     */
    private User                laborLeader;
    private long                createTime;
    private long                updateTime;
    /**
     * Each flag below is an int whose setter accepts any value, so the 0/1 rule in these comments
     * is kept only by callers; the matching time fields default to 0.
     */
    private int                 companyConfirm;           // 建筑公司确认合同 0-否、1-是；
    private long                companyConfirmTime;
    private int                 platformConfirm;          // 平台确认合同 0-否、1-是；
    private long                platformConfirmTime;
    private int                 laborCompanyConfirm;      // 劳务公司确认劳务工 0-否、1-是；
    private long                laborCompanyConfirmTime;
    private int                 laborLeaderConfirm;       // 领工确认合同 0-否、1-是；
    private long                laborLeaderConfirmTime;

    /**
     * Boxed so an unknown total stays null; unboxing a null value into a double throws
     * NullPointerException.
     */
    private Double              totalPaySalary;           // 总支付工资
    private Double              totalReceiveSalary;       // 总领工资
    private int                 enterLaborCnt;            // 进场劳务人数
    private int                 confirmContractUserCnt;   // 确认合同签订人数
    /**
     * The three counts are stored independently; nothing here keeps enterLaborCnt or
     * confirmContractUserCnt within laborCnt.
     */
    private int                 laborCnt;                 // 总劳务人数

    public int getLaborCnt()
    {
        return laborCnt;
    }

    public void setLaborCnt(int laborCnt)
    {
        this.laborCnt = laborCnt;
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

    public Double getTotalPaySalary()
    {
        return totalPaySalary;
    }

    public void setTotalPaySalary(Double totalPaySalary)
    {
        this.totalPaySalary = totalPaySalary;
    }

    /**
     * Null when no received total is known, independently of totalPaySalary.
     */
    public Double getTotalReceiveSalary()
    {
        return totalReceiveSalary;
    }

    public void setTotalReceiveSalary(Double totalReceiveSalary)
    {
        this.totalReceiveSalary = totalReceiveSalary;
    }

    /**
     * An ordinary instance field despite sitting among the methods; null until setStatus, and
     * ProjectLaborLeaderStatus has NORMAL as its only value.
     */
    private ProjectLaborLeaderStatus status;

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

    public String getProjectCompanyId()
    {
        return projectCompanyId;
    }

    public void setProjectCompanyId(String projectCompanyId)
    {
        this.projectCompanyId = projectCompanyId;
    }

    public ProjectCompany getProjectCompany()
    {
        return projectCompany;
    }

    public void setProjectCompany(ProjectCompany projectCompany)
    {
        this.projectCompany = projectCompany;
    }

    public String getLaborCompanyId()
    {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId)
    {
        this.laborCompanyId = laborCompanyId;
    }

    public String getLaborLeaderId()
    {
        return laborLeaderId;
    }

    public void setLaborLeaderId(String laborLeaderId)
    {
        this.laborLeaderId = laborLeaderId;
    }

    public User getLaborLeader()
    {
        return laborLeader;
    }

    public void setLaborLeader(User laborLeader)
    {
        this.laborLeader = laborLeader;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    /**
     * Creation and update times are stored as given; this class stamps neither.
     */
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
     * Leaves companyConfirmTime untouched; record a confirmation with a separate
     * setCompanyConfirmTime call, and likewise for the other three stages.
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

    public int getLaborCompanyConfirm()
    {
        return laborCompanyConfirm;
    }

    public void setLaborCompanyConfirm(int laborCompanyConfirm)
    {
        this.laborCompanyConfirm = laborCompanyConfirm;
    }

    public long getLaborCompanyConfirmTime()
    {
        return laborCompanyConfirmTime;
    }

    public void setLaborCompanyConfirmTime(long laborCompanyConfirmTime)
    {
        this.laborCompanyConfirmTime = laborCompanyConfirmTime;
    }

    public int getLaborLeaderConfirm()
    {
        return laborLeaderConfirm;
    }

    public void setLaborLeaderConfirm(int laborLeaderConfirm)
    {
        this.laborLeaderConfirm = laborLeaderConfirm;
    }

    public long getLaborLeaderConfirmTime()
    {
        return laborLeaderConfirmTime;
    }

    public void setLaborLeaderConfirmTime(long laborLeaderConfirmTime)
    {
        this.laborLeaderConfirmTime = laborLeaderConfirmTime;
    }

    public ProjectLaborLeaderStatus getStatus()
    {
        return status;
    }

    public void setStatus(ProjectLaborLeaderStatus status)
    {
        this.status = status;
    }

    public Organization getLaborCompany()
    {
        return laborCompany;
    }

    public void setLaborCompany(Organization laborCompany)
    {
        this.laborCompany = laborCompany;
    }
}

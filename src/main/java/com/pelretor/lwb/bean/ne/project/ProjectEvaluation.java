/*
 * Serializable bean for one evaluation of a party in a project. The type field names the kind of
 * party rated, and separate groups of int score fields follow, one set per kind of party. Project
 * and evaluated-object ids and names, a contact phone, and creator and updater audit data complete
 * the record. Every getter returns its field unchanged and every setter stores without checking,
 * so score ranges, and which group is filled for a given type, are left to callers.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 
 * @Description 评价
 */
public class ProjectEvaluation implements Serializable
{
    /**
     * Explicit serialization version; Java checks it when reading a stream, so changing it rejects
     * earlier serialized instances.
     */
    private static final long   serialVersionUID = 1L;
    // 主键id
    private String              id;
    /**
     * Null until set; nothing here ties the chosen type to which score group below is filled.
     */
    private ProjectEvaluationType type; // 评价类型 
    // 建筑公司评价人员分类
    private int                securityManagerCompany; // 安全管理
    private int                constructionQuality; // 工程质量
    private int                timeLimit; // 工作限期
    private int                arrangeManager;// 安排职工岗位划分
    private int                managerAbility;// 技能、素养
    
        // 劳务公司
    private int                securityManagerLaborCompany;// 安全管理
    private int                serviceQuality;// 服务质量
    
     /**
      * These four scores and the four GroupLeader-suffixed ones after them cover the same four
      * criteria, each set in its own fields.
      */
     private int constructionAbilityLaborLeader;//施工能力
     private int securityManagerLaborLeader;//安全管理
     private int capitalAbilityLaborLeader;//项目筹集资金能力
     private int maliciousWageLaborLeader;//恶意欠薪
     
     private int constructionAbilityGroupLeader;//施工能力
     private int securityManagerGroupLeader  ;//安全管理
     private int capitalAbilityGroupLeader;//项目筹集资金能力
     private int maliciousWageGroupLeader;//恶意欠薪 
     //组领工
     private int businessSkills;//业务技能 
     /**
      * Safety and wage scores for this last group have their own fields, separate from the leader
      * groups' fields for the same criteria.
      */
     private int securityManagerLabor;//安全管理
     private int maliciousWageGroupLabor;//恶意欠薪 


    // 项目信息
    private String              projectId;          // 项目id
    /**
     * Copied name stored beside projectId; nothing here refreshes it if the project's name
     * changes.
     */
    private String              projectName;        // 项目名称
    // 评价对象信息
    private String              objectId;           // 评价对象id
    /**
     * Likewise a copied label for objectId, set independently of it.
     */
    private String              objectName;         // 评价对象名称
    // 联系方式
    private String              contactTel;
    // 基础信息
    private long                createTime;
    /**
     * Creator fields are plain values the caller fills; no timestamp or id is generated in this
     * class.
     */
    private String              createrId;
    private String              createrName;
    /**
     * Update fields are also written only through their setters, so each edit path must set them
     * itself.
     */
    private long                updateTime;
    private String              updaterId;
    private String              updaterName;
  
    /**
     * Null until assigned; this class never generates an id.
     */
    public String getId()
    {
        return id;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * Returns null when no type was set.
     */
    public ProjectEvaluationType getType()
    {
        return type;
    }
    /**
     * Changing the type does not clear scores already set for another kind of party.
     */
    public void setType(ProjectEvaluationType type)
    {
        this.type = type;
    }
    /**
     * Score accessors below store and return raw ints, with no range or scale applied.
     */
    public int getSecurityManagerCompany() 
    {
        return securityManagerCompany;
    }
    public void setSecurityManagerCompany(int securityManagerCompany) 
    {
        this.securityManagerCompany = securityManagerCompany;
    }
    public int getConstructionQuality()
    {
        return constructionQuality;
    }
    public void setConstructionQuality(int constructionQuality)
    {
        this.constructionQuality = constructionQuality;
    }
    public int getTimeLimit()
    {
        return timeLimit;
    }
    public void setTimeLimit(int timeLimit) 
    {
        this.timeLimit = timeLimit;
    }
    public int getArrangeManager()
    {
        return arrangeManager;
    }
    public void setArrangeManager(int arrangeManager)
    {
        this.arrangeManager = arrangeManager;
    }
    public int getManagerAbility()
    {
        return managerAbility;
    }
    public void setManagerAbility(int managerAbility)
    {
        this.managerAbility = managerAbility;
    }
    /**
     * Labor-company accessors follow; that group has just this safety score and serviceQuality.
     */
    public int getSecurityManagerLaborCompany() 
    {
        return securityManagerLaborCompany;
    }
    public void setSecurityManagerLaborCompany(int securityManagerLaborCompany)
    {
        this.securityManagerLaborCompany = securityManagerLaborCompany;
    }
    public int getServiceQuality() 
    {
        return serviceQuality;
    }
    public void setServiceQuality(int serviceQuality)
    {
        this.serviceQuality = serviceQuality;
    }
    
    /**
     * Leader-group accessors follow, four per leader kind, in the same order as the fields.
     */
    public int getConstructionAbilityLaborLeader()
    {
        return constructionAbilityLaborLeader;
    }
    public void setConstructionAbilityLaborLeader(int constructionAbilityLaborLeader)
    {
        this.constructionAbilityLaborLeader = constructionAbilityLaborLeader;
    }
    public int getSecurityManagerLaborLeader()
    {
        return securityManagerLaborLeader;
    }
    public void setSecurityManagerLaborLeader(int securityManagerLaborLeader)
    {
        this.securityManagerLaborLeader = securityManagerLaborLeader;
    }
    public int getCapitalAbilityLaborLeader() 
    {
        return capitalAbilityLaborLeader;
    }
    public void setCapitalAbilityLaborLeader(int capitalAbilityLaborLeader)
    {
        this.capitalAbilityLaborLeader = capitalAbilityLaborLeader;
    }
    public int getMaliciousWageLaborLeader()
    {
        return maliciousWageLaborLeader;
    }
    public void setMaliciousWageLaborLeader(int maliciousWageLaborLeader)
    {
        this.maliciousWageLaborLeader = maliciousWageLaborLeader;
    }
    public int getConstructionAbilityGroupLeader()
    {
        return constructionAbilityGroupLeader;
    }
    public void setConstructionAbilityGroupLeader(int constructionAbilityGroupLeader) 
    {
        this.constructionAbilityGroupLeader = constructionAbilityGroupLeader;
    }
    public int getSecurityManagerGroupLeader()
    {
        return securityManagerGroupLeader;
    }
    public void setSecurityManagerGroupLeader(int securityManagerGroupLeader) 
    {
        this.securityManagerGroupLeader = securityManagerGroupLeader;
    }
    public int getCapitalAbilityGroupLeader()
    {
        return capitalAbilityGroupLeader;
    }
    public void setCapitalAbilityGroupLeader(int capitalAbilityGroupLeader)
    {
        this.capitalAbilityGroupLeader = capitalAbilityGroupLeader;
    }
    public int getMaliciousWageGroupLeader() 
    {
        return maliciousWageGroupLeader;
    }
    public void setMaliciousWageGroupLeader(int maliciousWageGroupLeader)
    {
        this.maliciousWageGroupLeader = maliciousWageGroupLeader;
    }
    public int getBusinessSkills()
    {
        return businessSkills;
    }
    public void setBusinessSkills(int businessSkills)
    {
        this.businessSkills = businessSkills;
    }
    public int getSecurityManagerLabor() 
    {
        return securityManagerLabor;
    }
    public void setSecurityManagerLabor(int securityManagerLabor) 
    {
        this.securityManagerLabor = securityManagerLabor;
    }
    public int getMaliciousWageGroupLabor()
    {
        return maliciousWageGroupLabor;
    }
    public void setMaliciousWageGroupLabor(int maliciousWageGroupLabor)
    {
        this.maliciousWageGroupLabor = maliciousWageGroupLabor;
    }
    public String getProjectId()
    {
        return projectId;
    }
    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }
    public String getProjectName()
    {
        return projectName;
    }
    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }
    /**
     * Id of whichever party was rated; what it refers to depends on type, which this class does
     * not check.
     */
    public String getObjectId()
    {
        return objectId;
    }
    public void setObjectId(String objectId)
    {
        this.objectId = objectId;
    }
    public String getObjectName()
    {
        return objectName;
    }
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }
    /**
     * Phone number kept as free text; no format check is made.
     */
    public String getContactTel()
    {
        return contactTel;
    }
    public void setContactTel(String contactTel)
    {
        this.contactTel = contactTel;
    }
    /**
     * Returns 0 when no creation time was set, since the field is a primitive long.
     */
    public long getCreateTime()
    {
        return createTime;
    }
    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }
     public String getCreaterId()
    {
        return createrId;
    }
    public void setCreaterId(String createrId)
    {
        this.createrId = createrId;
    }
    public String getCreaterName()
    {
        return createrName;
    }
    public void setCreaterName(String createrName)
    {
        this.createrName = createrName;
    }
    /**
     * Stays 0 until setUpdateTime is called, even after other setters change the record.
     */
    public long getUpdateTime()
    {
        return updateTime;
    }
    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }
    public String getUpdaterId()
    {
        return updaterId;
    }
    public void setUpdaterId(String updaterId)
    {
        this.updaterId = updaterId;
    }
    public String getUpdaterName()
    {
        return updaterName;
    }
    public void setUpdaterName(String updaterName)
    {
        this.updaterName = updaterName;
    }
}

/*
 * Serializable link between a ProjectCompany and a labor company Organization, optionally naming
 * its ProjectLaborLeader. Equality and hash code use only laborCompanyId. As a result, in a
 * HashSet two entries for the same labor company collapse to one even when their projectCompanyId
 * or leader differ.
 */
package com.pelretor.lwb.bean.ne.project;

import com.pelretor.lwb.bean.ne.organization.Organization;

import java.io.Serializable;

public class ProjectLaborCompany implements Serializable
{
    private static final long serialVersionUID = 1L;
    /* projectCompanyId */
    private String            projectCompanyId;
    /* ProjectCompany */
    private ProjectCompany    projectCompany;

    private String            laborCompanyId;
    private Organization      laborCompany;
    
    
    //领工
    private ProjectLaborLeader     laborLeader; 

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

    public Organization getLaborCompany()
    {
        return laborCompany;
    }

    public void setLaborCompany(Organization laborCompany)
    {
        this.laborCompany = laborCompany;
    }

    public String getLaborCompanyId()
    {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId)
    {
        this.laborCompanyId = laborCompanyId;
    }

    /**
     * Matches on laborCompanyId alone; two instances with null ids are equal, and a subclass
     * instance never equals this class because getClass is compared.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ProjectLaborCompany that = (ProjectLaborCompany) obj;
        return laborCompanyId == null ? that.getLaborCompanyId() == null : laborCompanyId.equals(that.getLaborCompanyId());
    }

    @Override
    public int hashCode()
    {
        // A null id hashes to 0, consistent with equals; changing laborCompanyId while the object
        // sits in a hash set strands it under its old hash.
        return laborCompanyId == null ? 0 : laborCompanyId.hashCode();
    }

    public ProjectLaborLeader getLaborLeader()
    {
        return laborLeader;
    }

    public void setLaborLeader(ProjectLaborLeader laborLeader)
    {
        this.laborLeader = laborLeader;
    }
}

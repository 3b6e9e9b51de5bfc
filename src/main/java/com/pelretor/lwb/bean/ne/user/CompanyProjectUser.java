/*
 * Project company account holding the organization name, the full Organization and a project list,
 * all read-only. Organization has its own project list, and this class keeps a separate one
 * without linking the two.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.Project;

import java.io.Serializable;
import java.util.List;

/**
 * 项目公司账号
 */
public class CompanyProjectUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgName;
    private Organization organization;
    private List<Project> projectList;

    public String getOrgName() {
        return orgName;
    }

    public Organization getOrganization() {
        return organization;
    }

    public List<Project> getProjectList() {
        return projectList;
    }
}

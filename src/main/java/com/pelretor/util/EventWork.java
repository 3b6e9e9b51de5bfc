/*
 * Carries one mutable bundle: a UserType set at construction, lists of project companies, labor
 * leaders and labor companies, a WorkData and a needEnsure flag. Only the type is set by the
 * constructor; the lists and work data stay null and needEnsure stays false until their setters
 * run. Setters store the given references and getters return them unchanged, so later changes to a
 * list are seen by every holder of this object.
 */
package com.pelretor.util;

import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;

import java.util.List;

public class EventWork {

    private UserType type;
    private List<ProjectCompany> projectCompanies;
    private List<ProjectLaborLeader> laborLeaders;
    private List<ProjectLaborCompany> laborCompanies;
    private WorkData workData;
    /**
     * Stays false until setNeedEnsure(true) is called.
     */
    private boolean needEnsure;

    public EventWork(UserType type) {
        this.type = type;
    }

    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    public List<ProjectCompany> getProjectCompanies() {
        return projectCompanies;
    }

    public void setProjectCompanies(List<ProjectCompany> projectCompanies) {
        this.projectCompanies = projectCompanies;
    }

    public List<ProjectLaborLeader> getLaborLeaders() {
        return laborLeaders;
    }

    public void setLaborLeaders(List<ProjectLaborLeader> laborLeaders) {
        this.laborLeaders = laborLeaders;
    }

    public List<ProjectLaborCompany> getLaborCompanies() {
        return laborCompanies;
    }

    public void setLaborCompanies(List<ProjectLaborCompany> laborCompanies) {
        this.laborCompanies = laborCompanies;
    }

    public WorkData getWorkData() {
        return workData;
    }

    public void setWorkData(WorkData workData) {
        this.workData = workData;
    }

    public boolean isNeedEnsure() {
        return needEnsure;
    }

    public void setNeedEnsure(boolean needEnsure) {
        this.needEnsure = needEnsure;
    }
}

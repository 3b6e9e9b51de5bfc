/*
 * Bundles five related objects (a UserProjectRole, ProjectCompany, ProjectLaborCompany,
 * ProjectLaborLeader and WorkReview) into one Serializable holder. No accessor derives or checks
 * anything, so any of them may be null.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class SignData implements Serializable {
	/**
	 * This distinct serialVersionUID must stay fixed for previously serialized instances to
	 * deserialize. Serializing also writes every non-null referenced object, and each must be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 2809621843991284538L;
	private UserProjectRole userProjectRole;
	private ProjectCompany projectCompany;
	private ProjectLaborCompany projectLaborCompany;
	private ProjectLaborLeader projectLaborLeader;
	
	private WorkReview workReview;
	
	public ProjectLaborLeader getProjectLaborLeader() {
		return projectLaborLeader;
	}
	public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader) {
		this.projectLaborLeader = projectLaborLeader;
	}
	public UserProjectRole getUserProjectRole() {
		return userProjectRole;
	}
	public void setUserProjectRole(UserProjectRole userProjectRole) {
		this.userProjectRole = userProjectRole;
	}
	public ProjectCompany getProjectCompany() {
		return projectCompany;
	}
	public void setProjectCompany(ProjectCompany projectCompany) {
		this.projectCompany = projectCompany;
	}
	public ProjectLaborCompany getProjectLaborCompany() {
		return projectLaborCompany;
	}
	public void setProjectLaborCompany(ProjectLaborCompany projectLaborCompany) {
		this.projectLaborCompany = projectLaborCompany;
	}
	public WorkReview getWorkReview() {
		return workReview;
	}
	public void setWorkReview(WorkReview workReview) {
		this.workReview = workReview;
	}
}

/*
 * Bundles the role, labor leader, company, review, monthly pay, organization and temporary salary
 * objects for one work entry; each may be null and each is set on its own. The derived getters
 * look through these objects for an id, a picture URL or a status name, checking each link for
 * null and falling back to an empty string or a fixed default label. The fields are not kept
 * consistent with each other, so which getter answers, and from which object, depends on which
 * objects the caller filled in.
 */
package com.pelretor.lwb.bean.ne.work;

import android.text.TextUtils;

import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;

import java.io.Serializable;

/**
 * 工作相关的数据
 * 
 *
 */
public class WorkData implements Serializable
{
	/** 序列化ID */
	private static final long serialVersionUID = 2809621843991284538L;

	private UserProjectRoleStatic roleStatic;
	private UserProjectRole userProjectRole;
	private ProjectLaborLeader projectLaborLeader;
	private ProjectCompany projectCompany;
	private ProjectLaborCompany projectLaborCompany;
	private WorkReview workReview;
	private UserSignMonth userSignMonth;
	private Organization organization;
	private TempSalary tempSalary;
	
	/**
	 * Prefers the labor leader's id. Otherwise, when the role's type is GROUP_LEADER_MANAGER it
	 * returns the role's labor leader id, and for any other type, null included, the role's user
	 * id. With neither object set it returns an empty string.
	 */
	public String getLaborDetailId()
	{
		if (projectLaborLeader != null)
		{
			return projectLaborLeader.getLaborLeaderId();
		}
		else if (userProjectRole != null)
		{
			if (UserProjectRoleType.GROUP_LEADER_MANAGER.equals(userProjectRole.getType()))
			{
				return userProjectRole.getLaborLeaderId();
			}
			else
			{
				return userProjectRole.getUserId();
			}
		}
		return "";
	}

	/**
	 * Checks userProjectRole before roleStatic, the reverse of the order getStatus uses.
	 */
	public String getUserId()
	{
		if (userProjectRole != null)
		{
			return userProjectRole.getUserId();
		}
		if (roleStatic != null)
		{
			return roleStatic.getUserId();
		}
		return "";
	}
	
	/**
	 * A flag counts as on only when it is exactly 1. For example, entrance 1 and face 0 gives the
	 * entrance label alone, both 1 gives both labels with entrance first, and a missing roleStatic
	 * or any other values give an empty string.
	 */
	public String getEntranceName()
	{
		if (roleStatic == null)
		{
			return "";
		}
		if (roleStatic.getEntranceFlag() == 1 && roleStatic.getFaceFlag() == 1)
		{
			return "（门禁）（人脸）";
		}
		else if (roleStatic.getFaceFlag() == 1)
		{
			return "（人脸）";
		}
		else if (roleStatic.getEntranceFlag() == 1)
		{
			return "（门禁）";
		}
		return "";
	}
	
	
	/**
	 * Reads only projectLaborLeader, unlike getLaborLeaderId, which reads only userProjectRole.
	 */
	public String getProjectLaborLeaderId()
	{
		if (projectLaborLeader != null)
		{
			return projectLaborLeader.getLaborLeaderId();
		}
		return "";
	}

	public ProjectLaborLeader getProjectLaborLeader()
	{
		return projectLaborLeader;
	}

	public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader)
	{
		this.projectLaborLeader = projectLaborLeader;
	}

	public UserProjectRole getUserProjectRole()
	{
		return userProjectRole;
	}
	
	public String getUserProjectRoleHeaderUrl()
	{
		if (userProjectRole != null && userProjectRole.getUserHead() != null)
		{
			return userProjectRole.getUserHead().getQiniuUrl();
		}
		return "";
	}

	public String getLaborLeaderHeaderUrl()
	{
		if (projectLaborLeader != null && projectLaborLeader.getLaborLeader() != null
				&& projectLaborLeader.getLaborLeader().getHeadPic() != null)
		{
			return projectLaborLeader.getLaborLeader().getHeadPic().getQiniuUrl();
		}
		return "";
	}
	
	/**
	 * The leader's picture wins whenever its URL is non-empty (TextUtils treats null and empty
	 * alike). Otherwise it returns the role's picture URL, which may itself be empty.
	 */
	public String getHeaderUrl()
	{
		if (!TextUtils.isEmpty(getLaborLeaderHeaderUrl()))
		{
			return getLaborLeaderHeaderUrl();
		}
		else
		{
			return getUserProjectRoleHeaderUrl();
		}
	}

	public String getLaborLeaderId()
	{
		// 劳务队
		if (userProjectRole != null)
		{
			return userProjectRole.getLaborLeaderId();
		}
		return "";
	}

	/**
	 * Falls back to the fixed not-entered label when roleStatic, its status or the status name is
	 * missing or empty.
	 */
	public String getStatusName()
	{
		if (roleStatic != null && roleStatic.getStatus() != null && !TextUtils.isEmpty(roleStatic.getStatus().getName()))
		{
			return roleStatic.getStatus().getName();
		}
		return "未进场";
	}
	
	/**
	 * When roleStatic is set, its status is returned even if null, without trying userProjectRole.
	 * Null therefore comes back in that case or when both objects are absent.
	 */
	public UserProjectRoleStatus getStatus()
	{
	    if (roleStatic != null)
	    {
	        return roleStatic.getStatus();
	    }
	    else if (userProjectRole != null)
	    {
	        return userProjectRole.getStatus();
	    }
        return null;
	}

	/**
	 * Walks four links from the labor leader to the status name; a null or empty value at any step
	 * gives the same default label as getStatusName.
	 */
	public String getLeaderStatusName()
	{
		if (projectLaborLeader != null && projectLaborLeader.getLaborLeader() != null
				&& projectLaborLeader.getLaborLeader().getUserRole() != null
				&& projectLaborLeader.getLaborLeader().getUserRole().getStatus() != null
				&& !TextUtils.isEmpty(projectLaborLeader.getLaborLeader().getUserRole().getStatus().getName()))
		{
			return projectLaborLeader.getLaborLeader().getUserRole().getStatus().getName();
		}
		return "未进场";
	}

	public void setUserProjectRole(UserProjectRole userProjectRole)
	{
		this.userProjectRole = userProjectRole;
	}

	public ProjectCompany getProjectCompany()
	{
		return projectCompany;
	}

	public void setProjectCompany(ProjectCompany projectCompany)
	{
		this.projectCompany = projectCompany;
	}

	public ProjectLaborCompany getProjectLaborCompany()
	{
		return projectLaborCompany;
	}

	public void setProjectLaborCompany(ProjectLaborCompany projectLaborCompany)
	{
		this.projectLaborCompany = projectLaborCompany;
	}

	public WorkReview getWorkReview()
	{
		return workReview;
	}

	public void setWorkReview(WorkReview workReview)
	{
		this.workReview = workReview;
	}

	public UserSignMonth getUserSignMonth()
	{
		return userSignMonth;
	}
	
	/**
	 * Null when no monthly record is set, so callers must handle null as well as the four
	 * statuses.
	 */
	public UserSignMonthStatus getUserSignMonthStatus()
    {
	    if (userSignMonth == null)
	    {
	        return null;
	    }
        return userSignMonth.getStatus();
    }

	public void setUserSignMonth(UserSignMonth userSignMonth)
	{
		this.userSignMonth = userSignMonth;
	}

	public UserProjectRoleStatic getRoleStatic()
    {
        return roleStatic;
    }
	
	/**
	 * Returns 0 when roleStatic is absent, the same value as an int that was never set.
	 */
	public int getThreeEducationStatus(){
	    return roleStatic==null ? 0:roleStatic.getThreeEducationStatus();
	}
	
	public int getProjectContractStatus(){
        return roleStatic==null ? 0:roleStatic.getProjectContractStatus();
    }

    public void setRoleStatic(UserProjectRoleStatic roleStatic)
    {
        this.roleStatic = roleStatic;
    }

	public Organization getOrganization()
	{
		return organization;
	}

	public void setOrganization(Organization organization)
	{
		this.organization = organization;
	}

	public TempSalary getTempSalary()
	{
		return tempSalary;
	}

	public void setTempSalary(TempSalary tempSalary)
	{
		this.tempSalary = tempSalary;
	}
	
}

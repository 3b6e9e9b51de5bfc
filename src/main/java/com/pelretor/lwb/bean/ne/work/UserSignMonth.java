/*
 * Holds one user's attendance and pay figures for a single year and month on a project, as a
 * serializable bean with one getter and one setter per field. Nothing in it computes: the work
 * totals, the per-unit rates and the pay amounts are each stored as given, and no method ties one
 * to another. Unset numbers read as zero and unset references as null, so a new instance has a
 * null status until setStatus is called. No method has side effects beyond its own field, so calls
 * may come in any order.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;

/**
 * 月考勤工资表
 * 
 *
 */
public class UserSignMonth implements Serializable
{

	/**
	 * Kept fixed so Java serialization treats instances written before a field change as
	 * compatible; changing it makes older serialized forms fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Record key, separate from userId; both are plain strings with no format check.
	 */
	private String id;
	private String userId;
	/**
	 * The type and role objects are kept as the same references the setters receive, so changes
	 * made to them elsewhere show through this record.
	 */
	private UserType userType;
	private UserProjectRole userProjectRole;

	/**
	 * The manager id and name are set independently; nothing keeps the name in step with the id.
	 */
	private String managerUserId;
	private String managerUserName;
	/** 联系方式 */
	private String contactTel;

	private String projectId;
	private String companyId;

	/**
	 * The labor company and labor leader ids sit beside projectId and companyId; all four are
	 * unchecked and may be null.
	 */
	private String laborCompanyId;
	private String laborLeaderId;

	/**
	 * One monthly total per measure: days as an int, the rest as doubles, so fractional hours or
	 * tonnage are kept as given.
	 */
	private int totalSignDayCnt;
	private double totalWorkHour;
	private double totalWorkSquareMeter;
	private double totalWorkDownTon;
	private double totalWorkUpTon;

	/** 劳务人员薪酬标准（按工时） */
	private double standardSalaryHour;
	/** 劳务人员薪酬标准（按平方米） */
	private double standardSalarySquareMeter;
	/** 劳务人员薪酬标准（下部，按吨） */
	private double standardSalaryDownTon;
	/** 劳务人员薪酬标准（上部，按吨） */
	private double standardSalaryUpTon;

	/**
	 * Stored as set and not derived from the totals or the standardSalary rates, so changing a
	 * total or a rate leaves this value as it was.
	 */
	private double paySalary;

	/**
	 * A separate amount; no method relates it to paySalary.
	 */
	private double paySalaryLaborLeader;

	/** 考勤所属年月 */
	private int year;
	/**
	 * Year and month are plain ints with no range check; for example setMonth(13) stores 13
	 * unchanged.
	 */
	private int month;

	/**
	 * Null until set, and not kept in step with the int laborConfirm flag below.
	 */
	private UserSignMonthStatus status;
	/** 劳务公司确认状态 */
	private int laborConfirm;
	/** 劳务公司确认时间 */
	private long laborConfirmTime;

	/**
	 * Free text; may be null.
	 */
	private String about;

	/**
	 * Both timestamps are set only by callers; no other setter in this class fills or refreshes
	 * them.
	 */
	private long createTime;
	private long updateTime;

	/**
	 * Who last updated the record; the id and name are separate and unchecked.
	 */
	private String updateUserId;
	private String updateUserName;

	/**
	 * Further pay totals kept apart from paySalary; no method here sums or compares them.
	 */
	private double totalPaySalary;
	private double totalReceiveSalary;
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public UserType getUserType()
	{
		return userType;
	}

	public void setUserType(UserType userType)
	{
		this.userType = userType;
	}

	public UserProjectRole getUserProjectRole()
	{
		return userProjectRole;
	}

	public void setUserProjectRole(UserProjectRole userProjectRole)
	{
		this.userProjectRole = userProjectRole;
	}

	public int getTotalSignDayCnt()
	{
		return totalSignDayCnt;
	}

	public void setTotalSignDayCnt(int totalSignDayCnt)
	{
		this.totalSignDayCnt = totalSignDayCnt;
	}

	public double getTotalWorkHour()
	{
		return totalWorkHour;
	}

	public void setTotalWorkHour(double totalWorkHour)
	{
		this.totalWorkHour = totalWorkHour;
	}

	public double getTotalWorkSquareMeter()
	{
		return totalWorkSquareMeter;
	}

	public void setTotalWorkSquareMeter(double totalWorkSquareMeter)
	{
		this.totalWorkSquareMeter = totalWorkSquareMeter;
	}

	public double getTotalWorkDownTon()
	{
		return totalWorkDownTon;
	}

	public void setTotalWorkDownTon(double totalWorkDownTon)
	{
		this.totalWorkDownTon = totalWorkDownTon;
	}

	public double getTotalWorkUpTon()
	{
		return totalWorkUpTon;
	}

	public void setTotalWorkUpTon(double totalWorkUpTon)
	{
		this.totalWorkUpTon = totalWorkUpTon;
	}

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

	public int getYear()
	{
		return year;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public int getMonth()
	{
		return month;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public String getAbout()
	{
		return about;
	}

	public void setAbout(String about)
	{
		this.about = about;
	}

	public double getStandardSalaryHour()
	{
		return standardSalaryHour;
	}

	public void setStandardSalaryHour(double standardSalaryHour)
	{
		this.standardSalaryHour = standardSalaryHour;
	}

	public double getStandardSalarySquareMeter()
	{
		return standardSalarySquareMeter;
	}

	public void setStandardSalarySquareMeter(double standardSalarySquareMeter)
	{
		this.standardSalarySquareMeter = standardSalarySquareMeter;
	}

	public double getStandardSalaryDownTon()
	{
		return standardSalaryDownTon;
	}

	public void setStandardSalaryDownTon(double standardSalaryDownTon)
	{
		this.standardSalaryDownTon = standardSalaryDownTon;
	}

	public double getStandardSalaryUpTon()
	{
		return standardSalaryUpTon;
	}

	public void setStandardSalaryUpTon(double standardSalaryUpTon)
	{
		this.standardSalaryUpTon = standardSalaryUpTon;
	}

	public double getPaySalary()
	{
		return paySalary;
	}

	/**
	 * Overwrites the stored amount only; the totals, rates and status are untouched.
	 */
	public void setPaySalary(double paySalary)
	{
		this.paySalary = paySalary;
	}

	public int getLaborConfirm()
	{
		return laborConfirm;
	}

	public void setLaborConfirm(int laborConfirm)
	{
		this.laborConfirm = laborConfirm;
	}

	public long getLaborConfirmTime()
	{
		return laborConfirmTime;
	}

	public void setLaborConfirmTime(long laborConfirmTime)
	{
		this.laborConfirmTime = laborConfirmTime;
	}

	public String getUpdateUserId()
	{
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId)
	{
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName()
	{
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName)
	{
		this.updateUserName = updateUserName;
	}

	public String getContactTel()
	{
		return contactTel;
	}

	public void setContactTel(String contactTel)
	{
		this.contactTel = contactTel;
	}

	public String getManagerUserId()
	{
		return managerUserId;
	}

	public void setManagerUserId(String managerUserId)
	{
		this.managerUserId = managerUserId;
	}

	public String getManagerUserName()
	{
		return managerUserName;
	}

	public void setManagerUserName(String managerUserName)
	{
		this.managerUserName = managerUserName;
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

	public double getTotalPaySalary()
	{
		return totalPaySalary;
	}

	public void setTotalPaySalary(double totalPaySalary)
	{
		this.totalPaySalary = totalPaySalary;
	}

	public double getTotalReceiveSalary()
	{
		return totalReceiveSalary;
	}

	public void setTotalReceiveSalary(double totalReceiveSalary)
	{
		this.totalReceiveSalary = totalReceiveSalary;
	}

	public double getPaySalaryLaborLeader()
	{
		return paySalaryLaborLeader;
	}

	public void setPaySalaryLaborLeader(double paySalaryLaborLeader)
	{
		this.paySalaryLaborLeader = paySalaryLaborLeader;
	}

	public UserSignMonthStatus getStatus()
	{
		return status;
	}

	/**
	 * Any of the four UserSignMonthStatus values, or null, is accepted; no order of transitions is
	 * enforced here.
	 */
	public void setStatus(UserSignMonthStatus status)
	{
		this.status = status;
	}

}

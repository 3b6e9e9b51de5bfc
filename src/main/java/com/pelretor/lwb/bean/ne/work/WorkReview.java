/*
 * Holds one review record: its type and status, the reviewing user and the user it comes from with
 * their roles and company names, the year, month and day it concerns, several day counts, times, a
 * note, and links to the reviewed object and its sign log. It is a plain serializable bean; each
 * getter returns what its setter last stored, and no method computes or checks anything. Unset
 * counts and times read as zero and unset references as null.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;

/**
 * 工作审阅
 * 
 *
 */
public class WorkReview implements Serializable{


	/**
	 * Fixed serial version; changing it stops older serialized reviews from being read back.
	 */
	private static final long serialVersionUID = 1L;

	
	private String id;
	
	/**
	 * Null until set, and nothing here ties the type to which of the other fields are filled.
	 */
	private WorkReviewType type;
	
	/**
	 * The review fields and the reviewFrom fields below form two parallel sets of id, type, role
	 * and company name; each field is set separately and none is checked against the others.
	 */
	private String reviewUserId;
	private UserType reviewUserType;
	private UserProjectRole reviewUserRoleInfo;
	private String reviewCompanyName;
	private String reviewFromUserId;
	private UserType reviewFromUserType;
	private UserProjectRole reviewFromUserRoleInfo;
	private String reviewFromCompanyName;
	
	/**
	 * WAIT, REVIEWED or REJECT, or null until set; no order of transitions is enforced.
	 */
	private WorkReviewStatus status;
	
	/** 日志相关信息-年 */
	private int year;

	/** 日志相关信息-月 */
	private int month;
	
	/** 日志相关信息-日 */
	private int day;
	
	/** 考勤月总日志天数 */
	private int totalCnt;
	
	/** 考勤月审阅日志的天数 */
	private int reviewTotalCnt;
	
	/**
	 * cnt and reviewCnt sit beside totalCnt and reviewTotalCnt, but nothing here relates them; all
	 * four start at 0.
	 */
	private int cnt;
	
	private int reviewCnt;
	
	/**  无效的考勤日统计  */
	private int restTotalCnt;
	
	/** 无效的考勤日审阅统计 */
	private int reviewRestTotalCnt;
	
	/**
	 * Set only by callers; setting the status does not touch it.
	 */
	private long reviewTime;

	private long createTime;

	private long updateTime;
	
	private String projectId;
	private String note;

	/**
	 * Plain string id of the reviewed object; the sign log below is stored as a separate reference
	 * and may be null even when this id is set.
	 */
	private String workObjectId;
	private UserSignLog signLog;
	
	public int getRestTotalCnt()
	{
		return restTotalCnt;
	}

	public void setRestTotalCnt(int restTotalCnt)
	{
		this.restTotalCnt = restTotalCnt;
	}

	public int getReviewRestTotalCnt()
	{
		return reviewRestTotalCnt;
	}

	public void setReviewRestTotalCnt(int reviewRestTotalCnt)
	{
		this.reviewRestTotalCnt = reviewRestTotalCnt;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public WorkReviewType getType()
	{
		return type;
	}

	public void setType(WorkReviewType type)
	{
		this.type = type;
	}

	public String getReviewUserId()
	{
		return reviewUserId;
	}

	public void setReviewUserId(String reviewUserId)
	{
		this.reviewUserId = reviewUserId;
	}

	public UserType getReviewUserType()
	{
		return reviewUserType;
	}

	public void setReviewUserType(UserType reviewUserType)
	{
		this.reviewUserType = reviewUserType;
	}

	public UserProjectRole getReviewUserRoleInfo()
	{
		return reviewUserRoleInfo;
	}

	public void setReviewUserRoleInfo(UserProjectRole reviewUserRoleInfo)
	{
		this.reviewUserRoleInfo = reviewUserRoleInfo;
	}

	public String getReviewCompanyName()
	{
		return reviewCompanyName;
	}

	public void setReviewCompanyName(String reviewCompanyName)
	{
		this.reviewCompanyName = reviewCompanyName;
	}

	public String getReviewFromUserId()
	{
		return reviewFromUserId;
	}

	public void setReviewFromUserId(String reviewFromUserId)
	{
		this.reviewFromUserId = reviewFromUserId;
	}

	public UserType getReviewFromUserType()
	{
		return reviewFromUserType;
	}

	public void setReviewFromUserType(UserType reviewFromUserType)
	{
		this.reviewFromUserType = reviewFromUserType;
	}

	public UserProjectRole getReviewFromUserRoleInfo()
	{
		return reviewFromUserRoleInfo;
	}

	public void setReviewFromUserRoleInfo(UserProjectRole reviewFromUserRoleInfo)
	{
		this.reviewFromUserRoleInfo = reviewFromUserRoleInfo;
	}

	public String getReviewFromCompanyName()
	{
		return reviewFromCompanyName;
	}

	public void setReviewFromCompanyName(String reviewFromCompanyName)
	{
		this.reviewFromCompanyName = reviewFromCompanyName;
	}

	public WorkReviewStatus getStatus()
	{
		return status;
	}

	public void setStatus(WorkReviewStatus status)
	{
		this.status = status;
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

	public int getDay()
	{
		return day;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public int getTotalCnt()
	{
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt)
	{
		this.totalCnt = totalCnt;
	}

	public int getReviewTotalCnt()
	{
		return reviewTotalCnt;
	}

	public void setReviewTotalCnt(int reviewTotalCnt)
	{
		this.reviewTotalCnt = reviewTotalCnt;
	}

	public int getCnt()
	{
		return cnt;
	}

	public void setCnt(int cnt)
	{
		this.cnt = cnt;
	}

	public int getReviewCnt()
	{
		return reviewCnt;
	}

	public void setReviewCnt(int reviewCnt)
	{
		this.reviewCnt = reviewCnt;
	}

	public long getReviewTime()
	{
		return reviewTime;
	}

	/**
	 * Stores the value as given, with no check against createTime or updateTime.
	 */
	public void setReviewTime(long reviewTime)
	{
		this.reviewTime = reviewTime;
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

	public String getProjectId()
	{
		return projectId;
	}

	public void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getWorkObjectId()
	{
		return workObjectId;
	}

	public void setWorkObjectId(String workObjectId)
	{
		this.workObjectId = workObjectId;
	}

	public UserSignLog getSignLog()
	{
		return signLog;
	}

	/**
	 * Keeps the passed reference itself, so later changes to that log object show through
	 * getSignLog.
	 */
	public void setSignLog(UserSignLog signLog)
	{
		this.signLog = signLog;
	}

}

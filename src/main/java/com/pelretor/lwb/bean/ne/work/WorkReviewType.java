package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 审核类型
 * 
 *
 */
public enum WorkReviewType implements Serializable
{

	/** 普通类型 */
	NORAML,
	/** 考勤日志 */
	SIGN_LOG,
	/** 项目月工资 */
	SALARY_MONTH,
	/** 项目结算工资 */
	SALARY_SETTLEMENT;

}

package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 工作类型
 * 
 *
 */
public enum WorkType implements Serializable
{

    /** 月工资表 */
    userSignMonth,

    /** 日志审核 */
    workReview,

    /** 合同书 */
    contract,

    /** 安全培训 */
    safe,

    /** 人员 */
    person,

    /** 用工人员确认书 */
    apply,

    /** 临时薪资 */
    tempSalary;

}

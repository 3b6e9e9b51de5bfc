package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 
 * @Description 评价类型
 */

public enum ProjectEvaluationType implements Serializable
{
    /* 建筑公司 */
    CONSTRUCTION_COMPANY, /* 劳务公司*/
    /**
     * Each constant mirrors a score group in ProjectEvaluation; no code enforces that pairing.
     */
    LABOR_COMPANY, /* 领工*/
    LABOR_LEADER, /* 组领工*/
    LABOR_GROUP_LEADER, /* 劳务工人*/
    LABOR
   ;

}

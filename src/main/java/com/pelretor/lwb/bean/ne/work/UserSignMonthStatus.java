package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 工资表状态
 * 
 *
 */
public enum UserSignMonthStatus implements Serializable
{
    /** 0 草稿（发布前） */
    DRAFT,
    /** 1 发布（确认前） */
    PUBLISH,
    /** 2 确认（完成前） */
    CONFIRM,
    /** 3 完成 */
    FINISH;
}

package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 视图类型
 * 
 *
 */
public enum ViewType implements Serializable
{

    /** 日考勤 */
    sign,
    /** 劳务工资 */
    wage;

}

/*
 * Lists the kinds of sign record; the constants carry no data.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 考勤类型
 * 
 *
 */
public enum UserSignType implements Serializable{

    /** 普通类型 */
    NORAML,

    START_WORK,

    FINISH_WORK;

}

package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 用户日考勤状态
 * 
 *
 */
public enum UserSignStatus implements Serializable{

    /** 日考勤有效 */
    VALID,
    /** 日考勤无效 */
    INVALID;
    
}

package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 考勤状态类型
 *
 */
public enum UserSignLogType implements Serializable{
	/**
	 * Serialization writes constant names, so NORAML must stay spelled exactly this way.
	 */
	NORAML,    //默认值
	WORK,     //出勤
	REST,     //休息
	SICK,	  //病假
	COMPASSIONATE;//事假
}

/*
 * Single-constant enum naming the one available advance type.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 暂支类型
 *
 */
public enum TempSalaryType implements Serializable{
	LIVING_EXPENSES; //生活费
}

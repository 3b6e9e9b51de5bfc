/*
 * Enumerates three role kinds, each with its meaning noted beside it.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

public enum EntranceStaticType implements Serializable{
	PROJECT_MANAGER, // 项目经理
	LABORLEADER, // 分包单位负责人
	GROUPLEADER // 班组组长
}

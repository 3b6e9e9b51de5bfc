/*
 * Splits activities into the latest ones and the historical ones.
 */
package com.pelretor.lwb.bean.ne.activities;

import java.io.Serializable;

public enum ActivitiesType implements Serializable {
	New,//最新
	History;//历史
}

/*
 * Three join states, from unconfirmed, through confirmed, to having taken part.
 */
package com.pelretor.lwb.bean.ne.activities;

import java.io.Serializable;

public enum ActivitiesJoinStatus implements Serializable {
	New,//未确认
	Confirm,//已确认
	Joined;//已参与
}

/*
 * Three authentication states for a village user: New, ACTIVE and REJECT.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum VillageAuthUserStatus implements Serializable {
	New,
	ACTIVE,
	REJECT;
}

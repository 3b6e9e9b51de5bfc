/*
 * Three roles a user can hold in a village: owner, family member, renter.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum VillageUserType implements Serializable {
	Owner,
	FamilyMember,
	Renter
}

/*
 * Return subclass that holds one VillageAuthUser plus two separate lists of them, a member list
 * and an auth list. Each field is set and read on its own through plain accessors, and any field
 * that is never set stays null.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.VillageAuthUser;

import java.util.List;

public class VillageAuthUserReturn extends Return {
	private VillageAuthUser authUser;
	private List<VillageAuthUser> memberUserList;
	private List<VillageAuthUser> authUserList;

	public VillageAuthUser getAuthUser() {
		return authUser;
	}

	public void setAuthUser(VillageAuthUser authUser) {
		this.authUser = authUser;
	}

	public List<VillageAuthUser> getMemberUserList() {
		return memberUserList;
	}

	public void setMemberUserList(List<VillageAuthUser> memberUserList) {
		this.memberUserList = memberUserList;
	}

	public List<VillageAuthUser> getAuthUserList() {
		return authUserList;
	}

	public void setAuthUserList(List<VillageAuthUser> authUserList) {
		this.authUserList = authUserList;
	}

}

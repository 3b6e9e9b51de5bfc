/*
 * Serializable record of one door in a village: ids, name, lock details, a default user id and an
 * expiry time kept as text. It only stores and returns values, with no checks in any setter.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public class VillageDoor implements Serializable {
	/**
	 * Fixed so serialized doors stay readable after compatible field changes; altering it breaks
	 * deserialization of older data.
	 */
	private static final long serialVersionUID = 2129256267443677816L;
	private String id;
    private String villageId;
	private String pid;
    private String name;
    //是否有门锁功能，0，无 1，有
    private int hasLock;
    /**
     * lockId and lockName are plain fields; nothing here clears them when hasLock is 0.
     */
    private String lockId;
    private String lockName;
    private String defaultUserId;
    /**
     * Kept as a String and never parsed here, so its format is whatever callers store.
     */
    private String expiredTime;
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVillageId() {
		return villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getLockName() {
		return lockName;
	}
	public void setLockName(String lockName) {
		this.lockName = lockName;
	}
	public int getHasLock() {
		return hasLock;
	}
	public void setHasLock(int hasLock) {
		this.hasLock = hasLock;
	}
	public String getLockId() {
		return lockId;
	}
	public void setLockId(String lockId) {
		this.lockId = lockId;
	}
	public String getDefaultUserId() {
		return defaultUserId;
	}
	public void setDefaultUserId(String defaultUserId) {
		this.defaultUserId = defaultUserId;
	}
	public String getExpiredTime() {
		return expiredTime;
	}
	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}
    
}

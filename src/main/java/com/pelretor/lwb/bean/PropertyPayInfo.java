/*
 * Serializable record of one property payment. It holds ids for the record, the village and the
 * address, the management and parking amounts, and the year, period and time type the payment
 * covers. It also holds how the payment was made, its PayStatus, an invoice code, the paying user
 * and two timestamps. It only stores values: every setter assigns without checks and every getter
 * returns the field as is, so keeping the fields consistent is up to callers.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public class PropertyPayInfo implements Serializable {
	
 
    /**
     * Fixed stream identifier; while it stays unchanged, instances serialized before a compatible
     * field change still deserialize, and changing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2629919292282338500L;

	private String id;
    private String sn;
    private String villageId;
    /**
     * Both the address id and the VillageAddress object are held; nothing here keeps them in step,
     * so setting one leaves the other as it was.
     */
    private String villageAddressId;
    private VillageAddress villageAddress;
    private double manageCost;
    /**
     * The count and parkingCost are stored separately; the class computes no total from them.
     */
    private int parkingCnt;
    private double parkingCost;
    private int payYear;
    private int period;
    private int payTimeType;
    private PayType payType;
    /**
     * Defaults to null, not PayStatus.New, until setStatus is called; the primitive amounts,
     * counts and times default to 0.
     */
    private PayStatus status;
    private String invoiceCode;
    private String payUserId;
    /**
     * Both timestamps are raw long values with no unit or conversion defined here; 0 means the
     * setter was never called or was given 0.
     */
    private long payTime;
    private long updateTime;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getVillageId() {
		return villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getVillageAddressId() {
		return villageAddressId;
	}
	public void setVillageAddressId(String villageAddressId) {
		this.villageAddressId = villageAddressId;
	}
	public VillageAddress getVillageAddress() {
		return villageAddress;
	}
	public void setVillageAddress(VillageAddress villageAddress) {
		this.villageAddress = villageAddress;
	}
	public double getManageCost() {
		return manageCost;
	}
	public void setManageCost(double manageCost) {
		this.manageCost = manageCost;
	}
	public int getParkingCnt() {
		return parkingCnt;
	}
	public void setparkingCnt(int parkingCnt) {
		this.parkingCnt = parkingCnt;
	}
	public double getParkingCost() {
		return parkingCost;
	}
	public void setParkingCost(double parkingCost) {
		this.parkingCost = parkingCost;
	}
	public int getPayYear() {
		return payYear;
	}
	public void setPayYear(int payYear) {
		this.payYear = payYear;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getPayTimeType() {
		return payTimeType;
	}
	public void setPayTimeType(int payTimeType) {
		this.payTimeType = payTimeType;
	}
	public PayType getPayType() {
		return payType;
	}
	public void setPayType(PayType payType) {
		this.payType = payType;
	}
	public PayStatus getStatus() {
		return status;
	}
	public void setStatus(PayStatus status) {
		this.status = status;
	}
	public String getInvoiceCode() {
		return invoiceCode;
	}
	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}
	public String getPayUserId() {
		return payUserId;
	}
	public void setPayUserId(String payUserId) {
		this.payUserId = payUserId;
	}
	public long getPayTime() {
		return payTime;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}    
}

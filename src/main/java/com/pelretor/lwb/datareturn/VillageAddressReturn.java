/*
 * Return subclass that carries a list of VillageAddress entries; the list stays null until the
 * setter is called.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.VillageAddress;

import java.util.List;

public class VillageAddressReturn extends Return {
	private List<VillageAddress> addressList;

	public List<VillageAddress> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<VillageAddress> addressList) {
		this.addressList = addressList;
	}

}

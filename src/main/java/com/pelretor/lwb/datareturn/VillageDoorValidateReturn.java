/*
 * Return subclass that holds a single VillageDoorValidate record and a separate list of them. The
 * two fields are independent, so a response may fill either one, both or neither; any field left
 * unset reads back as null.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.VillageDoorValidate;

import java.util.List;

public class VillageDoorValidateReturn extends Return {
	private VillageDoorValidate villageDoorValidate;
	private List<VillageDoorValidate> villageDoorValidateList;

	public VillageDoorValidate getVillageDoorValidate() {
		return villageDoorValidate;
	}

	public void setVillageDoorValidate(
			VillageDoorValidate villageDoorValidate) {
		this.villageDoorValidate = villageDoorValidate;
	}

	public List<VillageDoorValidate> getVillageDoorValidateList() {
		return villageDoorValidateList;
	}

	public void setVillageDoorValidateList(
			List<VillageDoorValidate> villageDoorValidateList) {
		this.villageDoorValidateList = villageDoorValidateList;
	}

}

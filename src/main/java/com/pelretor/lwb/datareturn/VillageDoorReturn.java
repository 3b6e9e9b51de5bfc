/*
 * Return subclass that carries a list of VillageDoor records; the list is stored and returned as
 * given, with no copying.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.VillageDoor;

import java.util.List;

public class VillageDoorReturn extends Return {
	private List<VillageDoor> villageDoorList;

	public List<VillageDoor> getVillageDoorList() {
		return villageDoorList;
	}

	public void setVillageDoorList(List<VillageDoor> villageDoorList) {
		this.villageDoorList = villageDoorList;
	}

}

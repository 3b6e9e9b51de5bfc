package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.Bulletin;

import java.util.List;

/**
 * Response carrying the bulletin list; null until set.
 */
public class BulletinReturn extends Return {
	private List<Bulletin> bulletinList;

	public List<Bulletin> getBulletinList() {
		return bulletinList;
	}
}

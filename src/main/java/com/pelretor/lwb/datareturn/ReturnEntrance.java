package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.EntranceDetail;

import java.util.List;

/**
 * Response carrying entrance details under data.
 */
public class ReturnEntrance extends Return {
	private List<EntranceDetail> data;

	public List<EntranceDetail> getData() {
		return data;
	}
}

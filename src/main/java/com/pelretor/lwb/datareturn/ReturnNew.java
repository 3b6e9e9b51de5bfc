/*
 * Extends Return, so code and msg sit beside the nested data, which stays null until set.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * Response whose data holds the banner list.
 */
public class ReturnNew extends Return {
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Serializable like Return, so this nested banner data serializes with the response.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<Banner> bannerList;

		public List<Banner> getBannerList() {
			return bannerList;
		}
	}
}

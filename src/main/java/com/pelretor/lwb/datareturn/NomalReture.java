/*
 * Extends Return, so code and msg arrive beside the nested data. Until set, data and its list stay
 * null and standardValue stays 0.
 */
package com.pelretor.lwb.datareturn;

import com.pelretor.lwb.bean.DataStaticsLaborLeaderAttendance;

import java.io.Serializable;
import java.util.List;

/**
 * Response whose data holds the attendance standard and the labor leaders' attendance.
 */
public class NomalReture extends Return {
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Serializable like Return, so the whole response can be serialized along with this nested
	 * data.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private int standardValue; // 出勤标准
		private List<DataStaticsLaborLeaderAttendance> mLaborLeaderList;

		public int getStandardValue() {
			return standardValue;
		}

		public List<DataStaticsLaborLeaderAttendance> getmLaborLeaderList() {
			return mLaborLeaderList;
		}
	}
}

package com.pelretor.lwb.bean.ne.watch;

/**
 * 设备状态
 */
public enum DeviceStatus {
	/**
	 * Default Java serialization stores constant names, so renaming one breaks saved values.
	 */
	NORMAL,//正常
	ALARM,//有扬尘，但喷淋还未启动
	STOP,//停机
	DISCONNECT //离线
}

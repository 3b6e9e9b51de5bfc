/*
 * Message types, each bound to an Android drawable resource id. Several types share one drawable:
 * for example, LEAVE and LEAVE_FINISH both use icon_msg_back.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.R;

import java.io.Serializable;

/**
 * 类型: DEFAULT : 默认消息 SIGN : 签到通知 LEAVE :请假通知
 **/
public enum UserMessageType implements Serializable {

	DEFAULT(R.drawable.icon_msg_system), LEAVE(R.drawable.icon_msg_back), LEAVE_FINISH(
			R.drawable.icon_msg_back), SIGN(R.drawable.icon_msg_sign), SIGN_FINISH(
			R.drawable.icon_msg_sign), SIGN_CONFIRM(R.drawable.icon_msg_sign), LIVE_PAY(
			R.drawable.icon_msg_tempsalary);

	private int resId;

	UserMessageType(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	/**
	 * The constant is shared across the process, so changing its resource id affects every use of
	 * that type from then on.
	 */
	public void setResId(int resId) {
		this.resId = resId;
	}
}

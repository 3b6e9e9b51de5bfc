package com.pelretor.lwb.modules.wallet.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {
	/**
	 * The what of the message that carries payV2's answer map to the handler.
	 */
	private static final int SDK_PAY_FLAG = 401;

	private Activity mActivity;
	private Handler mHandler;

	public AlipayHelper(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	/**
	 * payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread; the
	 * answer map goes back to the handler's thread.
	 */
	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				Map<String, String> result = alipay.payV2(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}

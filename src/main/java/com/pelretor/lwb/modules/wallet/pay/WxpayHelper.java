/*
 * Sends a WeChat Pay request through the WeChat open SDK. The constructor creates and registers
 * the API object. pay then fills a PayReq from the prepay_id and nonce_str entries of the map,
 * plus the given timestamp and signature.
 */
package com.pelretor.lwb.modules.wallet.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WxpayHelper {
	private IWXAPI msgApi;

	public WxpayHelper(Context context) {
		msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	public void pay(HashMap<String, String> map, long timestamp, String sign) {
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = map.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = map.get("nonce_str");
		req.timeStamp = String.valueOf(timestamp);
		req.sign = sign;
		msgApi.sendReq(req);
	}
}

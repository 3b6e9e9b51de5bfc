/*
 * Splits a QR code string on underscores, e.g. "ab12_X_5" gives device code "12", sn "X" and
 * amount "5".
 */
package com.pelretor.lwb.modules.wallet.pay;

public class QRCodeHelper {
	
	public static String getDeviceCode(String qrcode) {
		String code = qrcode.substring(2, qrcode.length());
		int end = code.indexOf("_");
		if (end >= 0) {
			code = code.substring(0, end);
		}
		return code;
	}

	/**
	 * Needs at least one underscore; otherwise substring(0, -1) throws.
	 */
	public static String getSn(String qrcode) {
		String sn = qrcode.substring(0, qrcode.lastIndexOf("_"));
		sn = sn.substring(sn.lastIndexOf("_") + 1, sn.length());
		return sn;
	}
	
	public static String getAmount(String qrcode) {
		return qrcode.substring(qrcode.lastIndexOf("_") + 1, qrcode.length());
	}
}

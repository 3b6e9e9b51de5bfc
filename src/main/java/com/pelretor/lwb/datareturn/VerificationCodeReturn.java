package com.pelretor.lwb.datareturn;

/**
 * Response carrying the SMS verification code.
 */
public class VerificationCodeReturn extends Return {
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}
}

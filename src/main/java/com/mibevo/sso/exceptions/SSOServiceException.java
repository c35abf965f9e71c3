/*
 * Carries a sign-on failure's message or cause, optionally tagged with a numeric code such as
 * invalid credentials or an expired password.
 */
package com.mibevo.sso.exceptions;

public class SSOServiceException extends Exception {

	public static final int INVALID_CREDENTIALS = 1;
	public static final int PASSWORD_EXPIRED = 2;
	int ssoErrCode;
	public int getSsoErrCode() {
		return ssoErrCode;
	}

	public SSOServiceException(String mesg, int ssoErrCode) {
		super(mesg);
		this.ssoErrCode = ssoErrCode;
	}
	/**
	 * Leaves the code at 0, which matches neither constant.
	 */
	public SSOServiceException(Exception ex) {
		super(ex);
	}
	public SSOServiceException(String mesg, Exception ex) {
		super(mesg, ex);
	}
}

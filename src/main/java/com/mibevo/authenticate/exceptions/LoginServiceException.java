/*
 * Checked exception for login service failures, built from a message, a cause, or both.
 */
package com.mibevo.authenticate.exceptions;

public class LoginServiceException extends Exception {

	public LoginServiceException(String message) {
		super(message);
	}
	
	public LoginServiceException(Exception e) {
		super(e);
	}
	
	public LoginServiceException(String message, Exception e) {
		super(message, e);
	}
}

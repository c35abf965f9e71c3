/*
 * Checked exception for LDAP service failures, built from a message, a cause, or both.
 */
package com.mibevo.authenticate.exceptions;

public class LDAPServiceException extends Exception {

	public LDAPServiceException(String message) {
		super(message);
	}
	
	public LDAPServiceException(Exception e) {
		super(e);
	}
	
	public LDAPServiceException(String message, Exception e) {
		super(message, e);
	}
}

/*
 * Checked exception that JmsLdapProducer throws in place of the JMS and naming errors it catches.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer.exception;

public class JmsLdapException extends Exception {

	private static final long serialVersionUID = -5985308276151300423L;

	public JmsLdapException() {
		super();
	}

	public JmsLdapException(String strMsg, Throwable objThrowable) {
		// Builds, for example, "lookup failed{no queue}". A null cause fails here with a
		// NullPointerException.
		super(strMsg + "{" + objThrowable.getMessage() + "}", objThrowable);
	}

	public JmsLdapException(String strMsg) {
		super(strMsg);
	}

	public JmsLdapException(Throwable objThrowable) {
		super(objThrowable.getMessage(), objThrowable);
	}
}

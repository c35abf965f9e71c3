/*
 * Checked exception raised by the ActiveMQ JMS code, which can wrap a cause.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer.exception;

public class ActiveMQJmsException extends Exception {

	private static final long serialVersionUID = -5985308276151300423L;

	public ActiveMQJmsException() {
		super();
	}

	public ActiveMQJmsException(String strMsg, Throwable objThrowable) {
		// The message becomes, for example, "send failed{timeout}". The cause must be non-null,
		// because its message is read here.
		super(strMsg + "{" + objThrowable.getMessage() + "}", objThrowable);
	}

	public ActiveMQJmsException(String strMsg) {
		super(strMsg);
	}

	public ActiveMQJmsException(Throwable objThrowable) {
		super(objThrowable.getMessage(), objThrowable);
	}

}

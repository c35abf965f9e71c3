/*
 * Callbacks that pass received text messages, and failures with their cause, to a caller.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer.listener;

public interface JmsLdapMessageListener {
	
	public void receiveMessage(String strMessage);
		
	public void receiveException(String strMessage,Throwable objThrowable);
	
}

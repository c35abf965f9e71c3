/*
 * Callbacks a consumer uses to pass received payloads, as plain objects, and failures to its
 * caller.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer.listener;

public interface ActiveMQJmsMessageListener {

	public void receiveMessage(Object strMessage);

	public void receiveException(String strMessage, Throwable objThrowable);

}

/*
 * Callback that receives the data of a message a producer could not deliver.
 */
package com.mibevo.ems.util.quickfeed.jms.producer;

public interface UnDeliveredJMSMessageListener {

	public void unDeliveredMessage(Object messageData);
}

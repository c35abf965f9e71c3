/*
 * Consumer whose two listener callbacks do nothing. A static block points the default channel's
 * URL and both queues at one local queue when the class loads. init then starts consuming with
 * this object as listener.
 */
package com.mibevo.ems.util.quickfeed.jms.testing;

import com.mibevo.ems.util.quickfeed.jms.consumer.ActiveMQJmsConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

public class ActiveMQTestConsumer implements ActiveMQJmsMessageListener {
	static {
		ActiveMQSetup.JMS_PROVIDER_URL = "tcp://localhost:61616";
		ActiveMQSetup.JMS_REQUEST_QUEUE = "df.qems.queue";
		ActiveMQSetup.JMS_RESPONSE_QUEUE = "df.qems.queue";
	}
	public void init() {
		try {
			ActiveMQJmsConsumer objConsumer = new ActiveMQJmsConsumer();
			objConsumer.setObjJMSLdapMessageListener(this);
			objConsumer.startConsumer("test", "!test!", null, 1000L);
		} catch (ActiveMQJmsException e) {
			e.printStackTrace();
		}
	}

	public void receiveMessage(Object messageData) {
	}

	public void receiveException(String strMessage, Throwable objThrowable) {
	}
}

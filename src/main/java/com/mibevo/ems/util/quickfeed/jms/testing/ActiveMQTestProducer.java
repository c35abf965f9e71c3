/*
 * Command-line sender for the default channel: args[0] is the provider URL, args[1] the request
 * queue and args[2] the message text. Fewer than three arguments end in
 * ArrayIndexOutOfBoundsException. main sets up log4j console output from system properties and
 * sets two retries with a wait of 20. It then sends once with this object registered for
 * undelivered messages, and exits the JVM.
 */
package com.mibevo.ems.util.quickfeed.jms.testing;

import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.producer.ActiveMQJmsProducer;
import com.mibevo.ems.util.quickfeed.jms.producer.UnDeliveredJMSMessageListener;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

import org.apache.log4j.PropertyConfigurator;

public class ActiveMQTestProducer implements UnDeliveredJMSMessageListener {

	public static void main(String args[]) throws Exception {

		System.setProperty("log4j.logger.org.apache.axis.enterprise",
				"FATAL, CONSOLE");
		System
				.setProperty("log4j.appender.CONSOLE",
						"org.apache.log4j.ConsoleAppender");
		System.setProperty("log4j.appender.CONSOLE.Threshold", "INFO");
		System.setProperty("log4j.appender.CONSOLE.layout",
				"org.apache.log4j.PatternLayout");
		System.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern",
				" %m%n");
		System.setProperty("log4j.rootCategory", "INFO, CONSOLE");
		// Reads the log4j keys set just above from the full system property set, so they must be
		// set before this call.
		PropertyConfigurator.configure(System.getProperties());
		
		ActiveMQSetup.JMS_PROVIDER_URL = args[0];
		ActiveMQSetup.JMS_REQUEST_QUEUE = args[1];
		ActiveMQSetup.JMS_RESPONSE_QUEUE = "df.qems.queue";

		ActiveMQSetup.RETRY_COUNT = 2;
		ActiveMQSetup.RETRY_WAIT_TIME = 20;

		ActiveMQTestProducer objLMSReqResp = new ActiveMQTestProducer();

		objLMSReqResp.sendMsg(args[2]);
		// Exit status 0 is returned even when the send failed, because the exception is caught
		// inside sendMsg.
		System.exit(0);
	}

	public void sendMsg(Object starData) {
		System.out.println("Request data "+ starData.toString());
	
		try {
			ActiveMQJmsProducer producer = new ActiveMQJmsProducer();
			producer.setUndeliveredJMSMessageListener(this);
			String strJMSID = producer.sendJMSMessage(starData, "test", "!test!", null);
			System.out.println("JMS Message Sent With JMS ID As :"+ strJMSID);
		} catch (ActiveMQJmsException e) {
			e.printStackTrace();
			System.err.println(e);
		}
	}

	public void receiveException(String strMessage, Throwable objThrowable) {
		System.out.println("JMS Exception at Consumet \n " + strMessage);
		objThrowable.printStackTrace();
	}

	/**
	 * Called by the producer with the data of a message it could not deliver; prints its toString.
	 */
	public void unDeliveredMessage(Object messageData) {
		System.out.println(" UnDelivered message Received ");
		System.out.println(messageData.toString());
	}
}

/*
 * Round trip through one local queue: main sets the URL and both queue names to the same queue,
 * sends a fixed text message, then starts a consumer with this object as listener. Since both
 * names point at one queue, the consumer reads what the producer sent, whichever name each side
 * uses. Sending before the consumer starts still works, because a JMS queue holds a message until
 * a receiver takes it. Each received payload's toString is written to a fixed log file,
 * overwriting it.
 */
package com.mibevo.ems.util.quickfeed.jms.testing;

import com.mibevo.ems.util.quickfeed.jms.consumer.ActiveMQJmsConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.producer.ActiveMQJmsProducer;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

import java.io.FileWriter;
import java.io.IOException;

import javax.naming.NamingException;

public class ActiveMQTestProducerCosumer implements ActiveMQJmsMessageListener {

	public static void main(String[] args) throws Exception {
		ActiveMQSetup.JMS_PROVIDER_URL = "tcp://localhost:61616";
		ActiveMQSetup.JMS_REQUEST_QUEUE = "df.qems.queue";
		ActiveMQSetup.JMS_RESPONSE_QUEUE = "df.qems.queue";

		String strRequestData = "Test Fx Message";
		ActiveMQTestProducerCosumer objLMSReqResp = new ActiveMQTestProducerCosumer();

		objLMSReqResp.getAUSResponse(strRequestData);
	}

	public void getAUSResponse(String starData) throws NamingException, ActiveMQJmsException {
		System.out.println("LMS  Request data " + starData);
		ActiveMQJmsProducer producer = new ActiveMQJmsProducer();
		String strJMSID = producer.sendJMSMessage(starData, "test", "!test!", null);
		System.out.println("JMS Message Sent With JMS ID As :" + strJMSID);

		ActiveMQJmsConsumer objConsumer = new ActiveMQJmsConsumer();
		objConsumer.setObjJMSLdapMessageListener(this);
		objConsumer.startConsumer("test", "!test!", null, 1000L);
	}

	public void receiveMessage(Object msgData) {
		System.out.println("TestProducerConsumer JMS Message Received Data Written to File");
		// FileWriter opened without append truncates the file, so only the last message's text
		// remains. A null payload throws NullPointerException, which this catch does not handle.
		try (FileWriter objFileWriter = new FileWriter(
					"C:/eclipse-workspaces/JMS-LOG/JMS-RESPONSE-MSG.LOG")) {
			objFileWriter.write(msgData.toString());
			objFileWriter.flush();		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void receiveException(String strMessage, Throwable objThrowable) {
		System.out.println("JMS Exception at Consumet \n " + strMessage);
		objThrowable.printStackTrace();
	}
}

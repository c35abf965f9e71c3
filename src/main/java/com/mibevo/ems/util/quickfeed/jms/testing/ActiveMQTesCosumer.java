/*
 * Standalone consumer for the default ActiveMQ channel. main points the provider URL and both
 * queue names at one local queue. It then registers this object as the listener and starts the
 * consumer with fixed credentials and a last argument of 1000L. Each received non-null payload is
 * Java-serialized to a fixed log file, replacing whatever the file held before.
 */
package com.mibevo.ems.util.quickfeed.jms.testing;

import com.mibevo.ems.util.quickfeed.jms.consumer.ActiveMQJmsConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ActiveMQTesCosumer implements ActiveMQJmsMessageListener {
	public static void main(String[] args) throws Exception {
		ActiveMQSetup.JMS_PROVIDER_URL = "tcp://localhost:61616";
		ActiveMQSetup.JMS_REQUEST_QUEUE = "df.qems.queue";
		ActiveMQSetup.JMS_RESPONSE_QUEUE = "df.qems.queue";

		
		ActiveMQTesCosumer objLMSReqResp = new ActiveMQTesCosumer();

		objLMSReqResp.startConsuming();
	}

	public void startConsuming() {
		try {
			ActiveMQJmsConsumer objConsumer = new ActiveMQJmsConsumer();
			objConsumer.setObjJMSLdapMessageListener(this);
			objConsumer.startConsumer("test", "!test!", null, 1000L);
		} catch (ActiveMQJmsException e) {
			e.printStackTrace();
		}
	}

	public void receiveMessage(Object msgData) {
		System.out.println("TestProducerConsumer JMS Message Received Data Written to File");
		System.out.println("Msg Class Name "+(msgData != null ? msgData.getClass().getName() : null));
		
		if(msgData != null){
			
			// FileOutputStream opened without append truncates the file, so only the latest
			// message is kept. The payload must be Serializable, or writeObject throws
			// NotSerializableException, an IOException handled below.
			try (ObjectOutputStream objOutputStream = new ObjectOutputStream(
						new FileOutputStream("C:/eclipse-workspaces/JMS-LOG/JMS-RESPONSE-MSG.LOG"))) {
				
				objOutputStream.writeObject(msgData);
				objOutputStream.flush();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void receiveException(String strMessage, Throwable objThrowable) {
		System.out.println("JMS Exception at Consumet \n " + strMessage);
		objThrowable.printStackTrace();
	}
}

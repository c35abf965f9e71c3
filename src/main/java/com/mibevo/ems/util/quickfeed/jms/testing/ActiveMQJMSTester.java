/*
 * Starts two non-daemon threads, so the JVM keeps running after main returns. One thread builds a
 * fresh producer and calls dealFeedAckTaJMSMessage with an empty EMSDataRecord in an endless loop.
 * The other thread registers this object as a consumer's listener and calls startTaConsumer. Both
 * listener callbacks just print to standard output.
 */
package com.mibevo.ems.util.quickfeed.jms.testing;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.quickfeed.jms.consumer.ActiveMQJmsConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.producer.ActiveMQJmsProducer;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

/**
 * Manual harness for the TRADE_AVG_ channel. It sets the URL, the queues and retries of 2 and 20,
 * then sends a record every second to the response queue and prints what it reads there.
 */
public class ActiveMQJMSTester implements ActiveMQJmsMessageListener {
	public static void main(String []args){
		// These statics are shared process-wide, so they are set before produce and
		// connectAndReceive start their threads.
		ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL 	= "tcp://jms-host.example:4506";
		ActiveMQSetup.TRADE_AVG_JMS_REQUEST_QUEUE 	= "df.atm.queue";	
		ActiveMQSetup.TRADE_AVG_JMS_RESPONSE_QUEUE = "df.atm.ack.queue.test";

		ActiveMQSetup.TRADE_AVG_RETRY_COUNT 		=  2;
		ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME 	=  20;
		
		try{
			ActiveMQJMSTester test = new ActiveMQJMSTester();
			
			produce();
			connectAndReceive(ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL, test);
			ActiveMQJmsProducer p = new ActiveMQJmsProducer();
			
		}catch(Exception ee){
			System.out.println("EXC="+ee);
		}
	}
	
	public static void connectAndReceive(String conn, final ActiveMQJmsMessageListener listener){
		// Runs the consumer off the main thread. An ActiveMQJmsException is printed and ends only
		// this thread.
		Thread jmsRecr = new Thread(){			
			public void run(){
					try{
						ActiveMQJmsConsumer objConsumer = new ActiveMQJmsConsumer();
						objConsumer.setObjJMSLdapMessageListener(listener);
						objConsumer.startTaConsumer(null, null, null, 1000L);
					}
					catch(ActiveMQJmsException e){
						System.out.println("ConnectAndReceive-Exception="+e);
					}
			}
		};	
		jmsRecr.start();
	}
	
	public static void produce(){
		Thread jmsRecr = new Thread(){			
			public void run(){
					int i = 0;
				// Never exits. If a send throws, the exception is printed and the one-second sleep
				// is skipped, so a failing send is retried at once.
				while(true){
					i++;
					try{
						ActiveMQJmsProducer producer = new ActiveMQJmsProducer();	
						producer.dealFeedAckTaJMSMessage(new EMSDataRecord(), null, null, null);
						
						Thread.sleep(1000);
					}
					catch(Exception e){
						System.out.println("ConnectAndReceive-Exception="+e);
					}
				}
			}
		};		
		jmsRecr.start();
	}
	public void receiveException(String messageData, Throwable objThrowable) {
		System.out.println("RECD FROM QUEUE EXCEPTION="+messageData);		
	}

	/**
	 * Invoked by the consumer for each payload; prints it through its toString.
	 */
	public void receiveMessage(Object messageData) {
		System.out.println("RECD FROM QUEUE=" + messageData);
		
	}
}

/*
 * Holds mutable static settings for four separate ActiveMQ channels: a default one, plus ones
 * prefixed SEF_, TRADE_AVG_ and MECLIENT_. Each channel has the same seven connection-factory,
 * provider-URL, queue and topic names, all null until a caller assigns them. Each also has a file
 * path for unsent messages, a retry count of 3 and a retry wait of 200. The test programs write
 * these fields before they create a producer or consumer. Because they are plain statics, every
 * producer and consumer in the process sees one shared value per field.
 */
package com.mibevo.ems.util.quickfeed.jms.setup;

public class ActiveMQSetup {
	
	//--Default JMS Properties--//
	public static String                JMS_PROVIDER_CONNECTION_FACTORY = null;
	public static String                JMS_PROVIDER_URL                = null;
	public static String                JMS_RESPONSE_QUEUE              = null;
	public static String                JMS_REQUEST_QUEUE               = null;
    public static String				JMS_PROVIDER_TOPIC_CONNECTION_FACTORY =null;
    public static String				JMS_PUBLISH_TOPIC = null;
    public static String				JMS_SUBSCRIBER_TOPIC  = null;
	
	/**
	 * A relative path, so it resolves against the working directory of the process.
	 */
	public static String 	UNSEND_MSG_LOG_FILE_PATH = "./Unsend-Msg.Log";
	/**
	 * ActiveMQTestProducer lowers this to 2 and the wait to 20 before it sends.
	 */
	public static int 		RETRY_COUNT              = 3;
	public static long 		RETRY_WAIT_TIME 		 = 200L;
	
	
	/**
	 * The SEF_ group mirrors the default group field for field, with its own unsent-message file.
	 */
	public static String                SEF_JMS_PROVIDER_CONNECTION_FACTORY		= null;
	public static String                SEF_JMS_PROVIDER_URL						= null;
	public static String                SEF_JMS_RESPONSE_QUEUE					= null;
	public static String                SEF_JMS_REQUEST_QUEUE					= null;
    public static String				SEF_JMS_PROVIDER_TOPIC_CONNECTION_FACTORY =null;
    public static String				SEF_JMS_PUBLISH_TOPIC 					= null;
    public static String				SEF_JMS_SUBSCRIBER_TOPIC  				= null;
	
	public static String 	SEF_UNSEND_MSG_LOG_FILE_PATH 	= "./UnsendXml-Msg.Log";
	public static int 		SEF_RETRY_COUNT              	= 3;
	public static long 		SEF_RETRY_WAIT_TIME 			= 200L;
	
	
	/**
	 * ActiveMQJMSTester assigns this group's URL, request and response queues, a retry count of 2
	 * and a wait of 20 at startup.
	 */
	public static String                TRADE_AVG_JMS_PROVIDER_CONNECTION_FACTORY   = null;
    public static String                TRADE_AVG_JMS_PROVIDER_URL                  = null;
    public static String                TRADE_AVG_JMS_RESPONSE_QUEUE                = null;
    public static String                TRADE_AVG_JMS_REQUEST_QUEUE                 = null;
    public static String                TRADE_AVG_JMS_PROVIDER_TOPIC_CONNECTION_FACTORY  =null;
    public static String                TRADE_AVG_JMS_PUBLISH_TOPIC   = null;
    public static String                TRADE_AVG_JMS_SUBSCRIBER_TOPIC = null;
    
    public static String    TRADE_AVG_UNSEND_MSG_LOG_FILE_PATH  = "./UnsendTradeAvg-Msg.Log";
    public static int       TRADE_AVG_RETRY_COUNT              	= 3;
    public static long      TRADE_AVG_RETRY_WAIT_TIME          	= 200L;
    
    
    /**
     * Same layout as the other groups, with its own unsent-message file name.
     */
    public static String                MECLIENT_JMS_PROVIDER_CONNECTION_FACTORY   = null;
    public static String                MECLIENT_JMS_PROVIDER_URL                  = null;
    public static String                MECLIENT_JMS_RESPONSE_QUEUE                = null;
    public static String                MECLIENT_JMS_REQUEST_QUEUE                 = null;
    public static String                MECLIENT_JMS_PROVIDER_TOPIC_CONNECTION_FACTORY  =null;
    public static String                MECLIENT_JMS_PUBLISH_TOPIC   = null;
    public static String                MECLIENT_JMS_SUBSCRIBER_TOPIC = null;
    
    public static String    MECLIENT_UNSEND_MSG_LOG_FILE_PATH  = "./UnsendMEClient-Msg.Log";
    public static int       MECLIENT_RETRY_COUNT              	= 3;
    public static long      MECLIENT_RETRY_WAIT_TIME          	= 200L;
}

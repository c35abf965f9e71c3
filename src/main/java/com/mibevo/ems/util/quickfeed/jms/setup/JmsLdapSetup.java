/*
 * Mutable static JNDI and JMS names used by JmsLdapProducer. The queue connection factory and
 * request queue names serve as JNDI lookup keys, so both must be set before the first send.
 */
package com.mibevo.ems.util.quickfeed.jms.setup;

public class JmsLdapSetup {
	// Default JNDI Properties
	public static String JNDI_PROVIDER_CONTEXT_FACTORY = null;
	public static String JMS_PROVIDER_QUEUE_CONNECTION_FACTORY = null;
	public static String JNDI_PROVIDER_URL = null;
	public static String JMS_RESPONSE_QUEUE = null;
	public static String JMS_REQUEST_QUEUE = null;

	public static String JMS_PROVIDER_TOPIC_CONNECTION_FACTORY = null;
	public static String JMS_PUBLISH_TOPIC = null;
	public static String JMS_SUBSCRIBER_TOPIC = null;

	public static String UNSEND_MSG_LOG_FILE_PATH = null;

	public static int RETRY_COUNT   = 3;
	public static long RETRY_WAIT_TIME = 2000L;
}

/*
 * Runs an in-process ActiveMQ broker for the whole class and points the static ActiveMQSetup and
 * JmsLdapSetup fields at it. It then drives the real producers and consumers against it. The
 * settings are static and shared, so each test sets every field it depends on. Received records
 * what consumers and producers hand back through all three listener interfaces. The tests cover
 * selecting replies by correlation ID, replacing a dropped connection, retrying and then saving an
 * unsent body, and the JNDI path.
 */
package com.mibevo.ems.util.quickfeed.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.quickfeed.jms.consumer.ActiveMQJmsConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.JmsLdapConsumer;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.exception.JmsLdapException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.JmsLdapMessageListener;
import com.mibevo.ems.util.quickfeed.jms.producer.ActiveMQJmsProducer;
import com.mibevo.ems.util.quickfeed.jms.producer.JmsLdapProducer;
import com.mibevo.ems.util.quickfeed.jms.producer.UnDeliveredJMSMessageListener;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;
import com.mibevo.ems.util.quickfeed.jms.setup.JmsLdapSetup;

public class QuickfeedJmsTest {

	/**
	 * A class rule exists before the BeforeClass method runs, so startBroker can place the
	 * unsent-message log inside it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static BrokerService broker;
	private static String url;

	@BeforeClass
	public static void startBroker() throws Exception {
		broker = new BrokerService();
		// With no persistence and no JMX, the broker leaves nothing behind on disk or in the
		// platform MBean server.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// Port 0 lets a free port be chosen, and the URI read back is the address the clients use.
		url = broker.addConnector("tcp://localhost:0").getConnectUri().toString();
		broker.start();
		ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH = new File(folder.getRoot(), "unsent.log").getPath();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	/** Collects what a consumer hands on. */
	static class Received implements ActiveMQJmsMessageListener, JmsLdapMessageListener, UnDeliveredJMSMessageListener {
		final List<Object> messages = new ArrayList<Object>();

		public void receiveMessage(Object message) {
			messages.add(message);
		}

		public void receiveMessage(String message) {
			messages.add(message);
		}

		public void unDeliveredMessage(Object message) {
			messages.add(message);
		}

		/**
		 * Errors are ignored here: the tests check for thrown exceptions instead.
		 */
		public void receiveException(String message, Throwable cause) {
		}
	}

	@Test(timeout = 30000)
	public void sendsTextAndRecordOnDefaultAndTradeAvgChannelsByCorrelationId() throws Exception {
		ActiveMQSetup.JMS_PROVIDER_URL = url;
		// The request and response queues are the same, so the consumer reads what the producer
		// sent.
		ActiveMQSetup.JMS_REQUEST_QUEUE = ActiveMQSetup.JMS_RESPONSE_QUEUE = "test.default";
		ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL = url;
		ActiveMQSetup.TRADE_AVG_JMS_REQUEST_QUEUE = ActiveMQSetup.TRADE_AVG_JMS_RESPONSE_QUEUE = "test.ta";
		ActiveMQJmsProducer producer = new ActiveMQJmsProducer();
		// A message with a different correlation ID is queued first, and the consumers below must
		// pass over it.
		assertTrue(producer.sendJMSMessage("other", null, null, "other-id").length() > 0);
		producer.sendJMSMessage("hello", null, null, "it's-1");
		EMSDataRecord record = new EMSDataRecord();
		record.setAttribute("QTY", 5);
		record.setAttribute("CCY", "EURUSD");
		producer.sendTaJMSMessage(record, null, null, "ta-1");

		Received received = new Received();
		ActiveMQJmsConsumer consumer = new ActiveMQJmsConsumer();
		consumer.setObjJMSLdapMessageListener(received);
		// Each consumer call waits up to 200 ms for the message whose correlation ID it names.
		consumer.startConsumer(null, null, "it's-1", 200L);
		consumer.startTaConsumer(null, null, "ta-1", 200L);
		// Exactly two messages arrive, so the "other-id" message was never handed on.
		assertEquals(2, received.messages.size());
		assertEquals("hello", received.messages.get(0));
		// The record comes back as a new object, so it is compared by its text and its type.
		assertEquals(record.toString(), received.messages.get(1).toString());
		assertTrue(received.messages.get(1) instanceof EMSDataRecord);
		// a correlated response that does not come ends the call after the wait time
		try {
			// No message was sent with "ta-2", so the call gives up after its 200 ms wait and
			// throws.
			consumer.startTaConsumer(null, null, "ta-2", 200L);
			fail("no exception");
		} catch (ActiveMQJmsException expected) {
		}
	}

	@Test(timeout = 30000)
	public void failedSendClosesTheConnectionItDropsOnEachChannel() throws Exception {
		// All four channels share the broker and queue, and a retry count of 2 allows one more
		// attempt after the first one fails.
		ActiveMQSetup.JMS_PROVIDER_URL = ActiveMQSetup.SEF_JMS_PROVIDER_URL = ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL = ActiveMQSetup.MECLIENT_JMS_PROVIDER_URL = url;
		ActiveMQSetup.JMS_REQUEST_QUEUE = ActiveMQSetup.SEF_JMS_REQUEST_QUEUE = ActiveMQSetup.TRADE_AVG_JMS_REQUEST_QUEUE = ActiveMQSetup.MECLIENT_JMS_REQUEST_QUEUE = "test.dropped";
		ActiveMQSetup.RETRY_COUNT = ActiveMQSetup.SEF_RETRY_COUNT = ActiveMQSetup.TRADE_AVG_RETRY_COUNT = ActiveMQSetup.MECLIENT_RETRY_COUNT = 2;
		ActiveMQJmsProducer producer = new ActiveMQJmsProducer();
		for (int channel = 0; channel < 4; channel++) {
			ActiveMQConnection first = sendOn(producer, channel);
			// the broker drops the client's connection, so the next send's first attempt fails
			String id = first.getClientID();
			// The broker-side connection whose ID equals the client's client ID is stopped, which
			// cuts that client off.
			for (TransportConnection atBroker : broker.getTransportConnectors().get(0).getConnections())
				if (id.equals(atBroker.getConnectionId()))
					atBroker.stop();
			// The loop waits until the client has seen the failure, so the next send really starts
			// on a broken connection.
			while (!first.isTransportFailed())
				Thread.sleep(10);
			// The send that follows gets a different connection, and the dropped one must have
			// been closed, not just abandoned.
			assertNotSame(first, sendOn(producer, channel));
			assertTrue("channel " + channel, first.isClosed());
		}
	}

	/** Sends on the default (0), sef (1), ta (2) or me (3) channel; returns the channel's connection. */
	private static ActiveMQConnection sendOn(ActiveMQJmsProducer producer, int channel) throws Exception {
		switch (channel) {
		case 0:
			assertNotNull(producer.sendJMSMessage("order", null, null, null));
			return (ActiveMQConnection) ActiveMQJmsProducer.getQueueConnection(null, null);
		case 1:
			assertNotNull(producer.sendSefXmlJMSMessage("order", null, null, null));
			return (ActiveMQConnection) ActiveMQJmsProducer.getSefQueueConnection(null, null);
		case 2:
			assertNotNull(producer.sendTaJMSMessage("order", null, null, null));
			return (ActiveMQConnection) ActiveMQJmsProducer.getTaQueueConnection(null, null);
		default:
			assertNotNull(producer.sendMEClientJMSMessage("order", null, null, null));
			return (ActiveMQConnection) ActiveMQJmsProducer.getMEQueueConnection(null, null);
		}
	}

	@Test(timeout = 30000)
	public void sendToBrokerThatIsDownRetriesThenSavesBodyAndCallsListener() throws Exception {
		// The socket is bound and closed at once, so the port it had is known to have no listener
		// and connections to it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ActiveMQSetup.MECLIENT_JMS_PROVIDER_URL = "tcp://localhost:" + closed.getLocalPort();
		ActiveMQSetup.MECLIENT_JMS_REQUEST_QUEUE = "test.me";
		ActiveMQSetup.MECLIENT_RETRY_COUNT = 2;
		// Two attempts with a 300 ms wait give exactly one wait, so the call takes at least 300
		// ms.
		ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME = 300L;
		ActiveMQJmsProducer producer = new ActiveMQJmsProducer();
		Received undelivered = new Received();
		producer.setMEUndeliveredJMSMessageListener(undelivered);
		long start = System.currentTimeMillis();
		try {
			producer.sendMEClientJMSMessage("lost order", null, null, null);
			fail("no exception");
		} catch (ActiveMQJmsException expected) {
		}
		assertTrue("one wait between two attempts", System.currentTimeMillis() - start >= 300L);
		// The listener receives the body once, after the retries run out.
		assertEquals("[lost order]", undelivered.messages.toString());
		// The unsent log holds the body followed by a comma and a newline.
		assertEquals("lost order,\n", new String(Files.readAllBytes(new File(ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH).toPath())));
	}

	@Test(timeout = 30000)
	public void jndiProducerToConsumer() throws Exception {
		// ActiveMQ's own JNDI factory is used, and its "dynamicQueues/" prefix makes a queue by
		// the name that follows it.
		JmsLdapSetup.JNDI_PROVIDER_CONTEXT_FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
		JmsLdapSetup.JNDI_PROVIDER_URL = url;
		JmsLdapSetup.JMS_PROVIDER_QUEUE_CONNECTION_FACTORY = "QueueConnectionFactory";
		JmsLdapSetup.JMS_REQUEST_QUEUE = JmsLdapSetup.JMS_RESPONSE_QUEUE = "dynamicQueues/test.jndi";
		JmsLdapProducer.sendJMSMessage("first", null, null, "j-0");
		JmsLdapProducer.sendJMSMessage("through jndi", null, null, "j-1");
		Received received = new Received();
		JmsLdapConsumer consumer = new JmsLdapConsumer();
		consumer.setObjJMSLdapMessageListener(received);
		consumer.startConsumer(null, null, "j-1", 200L);
		// Only the "j-1" body is handed on, and the "first" message is passed over.
		assertEquals("[through jndi]", received.messages.toString());
		try {
			consumer.startConsumer(null, null, "j-2", 200L);
			fail("no exception");
		} catch (JmsLdapException expected) {
		}
	}
}

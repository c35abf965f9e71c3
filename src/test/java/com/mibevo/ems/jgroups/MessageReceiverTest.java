/*
 * Runs a JGroups receiver and publisher on one loopback stack and group, and checks that a
 * published EMSDataRecord reaches the registered handler. A plain string is sent first and must
 * never reach the handler, and a record the handler throws on must not stop the next one. A free
 * port is found first and passed through system properties, then the handler is registered and
 * both sides call initChannel, in that order, before anything is sent.
 */
package com.mibevo.ems.jgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.mibevo.OMAPI.message.IOMMessage;
import com.mibevo.ems.infra.EMSDataRecord;

public class MessageReceiverTest {

	@Test(timeout = 60000)
	public void publishedRecordReachesHandlerAndOtherObjectsAreDropped() throws Exception {
		// Binding to port 0 and closing again picks a port that is free at that moment; it goes
		// into the system properties set next.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		System.setProperty("jgroups.tcp.bind_port", String.valueOf(port));
		System.setProperty("jgroups.tcpping.initial_hosts", "127.0.0.1[" + port + "]");
		String stack = "stubs/jgroups-loopback.xml";
		// Adding the port to the group name keeps separate runs apart.
		String group = "Agg_Orders_" + port;

		final BlockingQueue<EMSDataRecord> received = new LinkedBlockingQueue<EMSDataRecord>();
		MessageReceiver receiver = MessageReceiver.getInstance();
		receiver.setMessageReceiverHandler(new MessageInterface() {
			public void processMessage(EMSDataRecord message) {
				// Throwing for the BAD record checks that the receiver keeps delivering after a
				// handler failure.
				if ("BAD".equals(message.getAttribute("ORDER_ID")))
					throw new IllegalStateException("handler fails");
				received.add(message);
			}

			public void processMessage(IOMMessage message) {
			}
		});
		receiver.initChannel(stack, group);
		MessagePublisher publisher = MessagePublisher.getInstance();
		publisher.initChannel(stack, group);

		EMSDataRecord record = new EMSDataRecord();
		record.setAttribute("ORDER_ID", "A-1");
		record.setAttribute("QTY", 1000000L);
		EMSDataRecord bad = new EMSDataRecord();
		bad.setAttribute("ORDER_ID", "BAD");
		publisher.sendMsgToJGroup("Hello");
		// a record the handler fails on does not stop the records after it
		publisher.sendMsgToJGroup(bad);
		publisher.sendMsgToJGroup(record);
		// Records are compared through their text form; the good record must arrive within 20
		// seconds.
		assertEquals(record.toString(), received.poll(20, TimeUnit.SECONDS).toString());
		// Nothing else may follow: neither the string nor the bad record reaches the queue.
		assertNull(received.poll(500, TimeUnit.MILLISECONDS));
	}
}

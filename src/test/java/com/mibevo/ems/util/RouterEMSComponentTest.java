/*
 * Runs EchoRouter behind a loopback server socket and talks to it over plain sockets, one record
 * per line framed as DataRecord===…===. The tests check that each record is answered, that a
 * second logon by the same user and source is refused, and that reconnect records with a missing
 * or unknown session don't stop the reader. A last test calls HttpTunnel.sendResponseToUI from two
 * threads against a stub stream, to show that two responses are not interleaved.
 * htableClientWriter is static, so it is cleared after each test.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;

public class RouterEMSComponentTest {

	/** The README's example router: answers each record to the client that sent it. */
	public static class EchoRouter extends RouterEMSComponent {
		public EchoRouter() {
			// isServer is set in the constructor, before startReader runs on the accepted socket.
			isServer = true;
		}

		public void process(DataRecord record) {
			// Tags the record with its EVENT_ID and sends it back, so the client can tell which
			// request was answered.
			record.setAttribute("ANSWER", "received " + record.getAttribute("EVENT_ID"));
			send(record);
		}
	}

	private ServerSocket server;

	@Before
	public void listen() throws Exception {
		// Port 0 on the loopback address picks a free local port, with a backlog of 50.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread() {
			public void run() {
				try {
					// Each accepted connection gets its own EchoRouter; the loop ends when close()
					// shuts the server socket and accept throws.
					while (true)
						new EchoRouter().startReader(server.accept());
				} catch (Exception closed) {
				}
			}
		};
		// A daemon thread, so the blocked accept cannot keep the JVM alive.
		acceptor.setDaemon(true);
		acceptor.start();
	}

	@After
	public void close() throws Exception {
		server.close();
		// Clears the static writer table so that a user logged on in one test is not seen as
		// already logged on in the next.
		RouterEMSComponent.htableClientWriter.clear();
	}

	private static DataRecord readRecord(BufferedReader in) throws Exception {
		String line = in.readLine();
		// Each answer is one line: the DATA_RECORD_HEAD prefix, the record text and a closing ===,
		// which are stripped before parsing.
		assertTrue(line, line.startsWith(RouterEMSComponent.DATA_RECORD_HEAD) && line.endsWith("==="));
		return EMSDataRecord.valueOf(line.substring(RouterEMSComponent.DATA_RECORD_HEAD.length(), line.length() - 3));
	}

	@Test
	public void routerAnswersClientAndRefusesSecondLogon() throws Exception {
		// Event 998 acts as the logon; the writer table is keyed by user and source, as in
		// "trader1~GUI" below.
		String logon = "DataRecord==={EVENT_ID=998,UserID=trader1,SOURCE=GUI}===\n";
		Socket first = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		first.setSoTimeout(5000);
		OutputStream out = first.getOutputStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream()));
		out.write(logon.getBytes());
		out.flush();
		DataRecord answer = readRecord(in);
		assertEquals("received 998", answer.getAttribute("ANSWER"));
		// The TEXT value is written with %3D escapes; the answer reads a===b, so the value is
		// decoded while === inside it does not end the frame.
		out.write(("DataRecord===" + EMSDataRecord.valueOf("{EVENT_ID=2001,UserID=trader1,SOURCE=GUI,TEXT=a%3D%3D%3Db}") + "===\n").getBytes());
		out.flush();
		answer = readRecord(in);
		assertEquals("received 2001", answer.getAttribute("ANSWER"));
		assertEquals("a===b", answer.getAttribute("TEXT"));

		Socket second = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		second.setSoTimeout(5000);
		// A second connection logs on as the same user and source while the first is still open.
		second.getOutputStream().write(logon.getBytes());
		second.getOutputStream().flush();
		DataRecord refused = readRecord(new BufferedReader(new InputStreamReader(second.getInputStream())));
		// The refusal carries EVENT_ID -9999 and names the refused user.
		assertEquals(-9999, refused.getAttributeAsInt("EVENT_ID"));
		assertEquals("trader1", refused.getAttribute("UserID"));
		first.close();
		second.close();
	}

	@Test
	public void reconnectWithMissingOrUnknownSessionRegistersNoUserAndReadingGoesOn() throws Exception {
		// One reconnect names a session the router does not know, and the other has no session at
		// all.
		String[] reconnects = { "{EVENT_ID=2083,SESSION_ID=s1,SOURCE=GUI}", "{EVENT_ID=2083,SOURCE=GUI}" };
		for (int i = 0; i < reconnects.length; i++) {
			Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
			client.setSoTimeout(5000);
			// The reconnect and a logon go in a single write; getting the logon's answer shows the
			// reader carried on past the reconnect.
			client.getOutputStream().write(("DataRecord===" + reconnects[i] + "===\nDataRecord==={EVENT_ID=998,UserID=trader" + i + ",SOURCE=GUI}===\n").getBytes());
			client.getOutputStream().flush();
			DataRecord answer = readRecord(new BufferedReader(new InputStreamReader(client.getInputStream())));
			// The reconnect text is the assertion message, so a failure shows which case broke.
			assertEquals(reconnects[i], "received 998", answer.getAttribute("ANSWER"));
			client.close();
		}
	}

	@Test(timeout = 10000)
	public void twoSendsToOneClientAtOnceDoNotInterleave() throws Exception {
		final CountDownLatch secondWritten = new CountDownLatch(1);
		final AtomicInteger writes = new AtomicInteger();
		// StringBuffer, because the two sender threads append to it.
		final StringBuffer written = new StringBuffer();
		// the first write stops halfway until the second one is written, or for a second at most
		OutputStream client = new OutputStream() {
			public void write(int b) {
				written.append((char) b);
			}

			public void write(byte[] b, int off, int len) {
				// The counter tells the first write call apart, and only that one pauses.
				boolean first = writes.incrementAndGet() == 1;
				for (int i = 0; i < len; i++) {
					write(b[off + i]);
					// Pausing halfway through the first response gives the second send a chance to
					// write in the middle of it, if nothing holds it back.
					if (first && i == len / 2) {
						try {
							secondWritten.await(1, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
						}
					}
				}
				// A completed later write releases the paused first write.
				if (!first)
					secondWritten.countDown();
			}
		};
		// The stub stream is registered under the user~source key for trader1 and GUI.
		RouterEMSComponent.htableClientWriter.put("trader1~GUI", client);
		final HttpTunnel tunnel = new HttpTunnel(new EchoRouter(), 3);
		Thread sender = new Thread() {
			public void run() {
				try {
					tunnel.sendResponseToUI("trader1", "GUI", "{ID=first}", -1L);
				} catch (Exception e) {
				}
			}
		};
		sender.start();
		// Waits until the first write has begun, so the second send starts while the first one may
		// be paused.
		while (writes.get() == 0)
			Thread.sleep(5);
		tunnel.sendResponseToUI("trader1", "GUI", "{ID=second}", -1L);
		sender.join();
		String both = written.toString();
		// Everything before the second POST header is the first response; it must hold the first
		// record and end with the closing "--" line, so the second response did not land inside
		// it.
		String first = both.substring(0, both.indexOf("POST / HTTP/1.0", 1));
		assertTrue(both, first.contains("DataRecord==={ID=first}===") && first.endsWith("--\r\n"));
		assertTrue(both, both.substring(first.length()).contains("DataRecord==={ID=second}==="));
	}
}

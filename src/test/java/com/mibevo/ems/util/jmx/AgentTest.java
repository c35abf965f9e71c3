/*
 * Starts an Agent that serves a plain object as an MBean through the Counter interface, then uses
 * it over an RMI connector and checks its HTML port answers. After stop, the bean must be gone
 * from the platform MBean server and the RMI connector must refuse connections. A second Agent is
 * then started on the very same three ports, which only works if stop released them.
 */
package com.mibevo.ems.util.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.mibevo.ems.util.jmx.AnnotationWrapperMBean.Attribute;
import com.mibevo.ems.util.jmx.AnnotationWrapperMBean.Description;
import com.mibevo.ems.util.jmx.AnnotationWrapperMBean.Parameter;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.Test;

public class AgentTest {

	/**
	 * The annotations supply the descriptions and the parameter name that the test reads back from
	 * MBeanInfo.
	 */
	public interface Counter {
		@Attribute("Current count")
		int getCount();

		@Description("Adds to the count")
		void add(@Parameter("amount") int amount);
	}

	public static class CounterImpl implements Counter {
		private int count;

		public int getCount() {
			return count;
		}

		public void add(int amount) {
			count += amount;
		}
	}

	/**
	 * Binding port 0 lets the system pick an unused port; the socket is closed at once so the
	 * Agent can bind it.
	 */
	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * The usual JMX RMI address: an RMI registry on the given port holding the connector under the
	 * name jmxrmi.
	 */
	public static JMXServiceURL rmiUrl(int registryPort) throws IOException {
		return new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + registryPort + "/jmxrmi");
	}

	@Test
	public void annotatedMBeanIsServedOverRmiAndHtmlUntilStopped() throws Exception {
		int registryPort = freePort();
		int serverPort = freePort();
		int htmlPort = freePort();
		Agent agent = new Agent(new CounterImpl(), Counter.class, registryPort, serverPort, htmlPort);
		// The expected name uses the interface's simple name as domain and the implementation's
		// simple name as the name key.
		ObjectName name = new ObjectName("Counter:name=CounterImpl");
		try (JMXConnector conn = JMXConnectorFactory.connect(rmiUrl(registryPort))) {
			MBeanServerConnection server = conn.getMBeanServerConnection();
			server.invoke(name, "add", new Object[] { 5 }, new String[] { "int" });
			// The Count attribute maps to getCount; after adding 5 to a new counter it reads 5.
			assertEquals(5, server.getAttribute(name, "Count"));
			MBeanInfo info = server.getMBeanInfo(name);
			assertEquals("Current count", info.getAttributes()[0].getDescription());
			assertEquals("Adds to the count", info.getOperations()[0].getDescription());
			assertEquals("amount", info.getOperations()[0].getSignature()[0].getName());
		}
		// The HTML port may start answering only after the constructor returns, so htmlStatus
		// retries.
		assertEquals(200, htmlStatus(htmlPort));
		agent.stop();
		assertFalse(ManagementFactory.getPlatformMBeanServer().isRegistered(name));
		try {
			JMXConnectorFactory.connect(rmiUrl(registryPort)).close();
			fail("connector still served after stop");
		} catch (IOException expected) {
		}
		agent = new Agent(new CounterImpl(), Counter.class, registryPort, serverPort, htmlPort);
		JMXConnectorFactory.connect(rmiUrl(registryPort)).close();
		agent.stop();
	}

	/**
	 * Tries up to 51 times, 100 ms apart, about five seconds in all, and rethrows the last
	 * IOException.
	 */
	private static int htmlStatus(int port) throws Exception {
		for (int i = 0;; i++) {
			try {
				return ((HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection()).getResponseCode();
			} catch (IOException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}
}

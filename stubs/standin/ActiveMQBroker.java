package standin;

import org.apache.activemq.broker.BrokerService;

/**
 * Stand-in for the ActiveMQ broker host that the JMS classes talk to: activemq-broker's own
 * BrokerService, non-persistent, on localhost at the port given as the only argument. It runs
 * until the process is stopped.
 */
public class ActiveMQBroker {

	public static void main(String[] args) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://localhost:" + args[0]);
		broker.start();
		broker.waitUntilStopped();
	}
}

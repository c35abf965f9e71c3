package com.mibevo.ems.util.jmx;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedList;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.Logger;

/**
 * A jmx agent.
 *
 * On intantiation, it registers an mbean and, depending on the constructor,
 * starts an RMI and/or HTML server.
 * There is also methods to manually register these resources.
 *
 * On stop(), it unregisters mbeans, stops the rmi connector, its registry and the html server if
 * started.
 */
public class Agent {
	
    private static Logger logger = Logger.getLogger(Agent.class);

    private JMXConnectorServer connector;

    private Registry registry;

    private HtmlAdaptorServer htmlServer;

    private List<ObjectName> mBeanNames = new LinkedList<ObjectName>();

    /**
     * Creates and Registers an mbean.
     *
     * @param <T> type
     * @param mBean
     * @param mBeanI
     * @param registryPort
     * @param serverPort
     * @param htmlPort
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     * @throws UnknownHostException
     * @throws IOException
     */
    public <T> Agent(T mBean, Class<T> mBeanI, int registryPort, int serverPort, int htmlPort) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, NullPointerException, UnknownHostException, IOException {
        registerMBean(mBean, mBeanI);
        registerRMI(registryPort, serverPort);
        registerHtmlServer(htmlPort);
    }

    /**
     * Creates and Registers an mbean.
     *
     * @param <T>
     * @param mBean
     * @param mBeanI
     * @param htmlPort
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     * @throws RemoteException
     */
    public <T> Agent(T mBean, Class<T> mBeanI, int htmlPort) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, NullPointerException, RemoteException {
        registerMBean(mBean, mBeanI);
        registerHtmlServer(htmlPort);
    }

    /**
     * Creates and registers  an mbean.
     *
     * @param <T>
     * @param mBean
     * @param mBeanI
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     * @throws RemoteException
     */
    public <T> Agent(T mBean, Class<T> mBeanI) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, 
		NullPointerException, RemoteException {
        registerMBean(mBean, mBeanI);
    }

    /**
     * Wraps the given mbean in an AnnotationWrapperMBean and registers it
     * under the name "&lt;interface&gt;:name=&lt;implementation class&gt;".
     *
     * @param <T> type
     * @param mBean
     * @param mBeanI
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     * @throws RemoteException
     */
    public <T> void registerMBean(T mBean, Class<T> mBeanI) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, NullPointerException, RemoteException {
		ObjectName objName = new ObjectName(mBeanI.getSimpleName() + ":name=" + mBean.getClass().getSimpleName());
		registerMBean(objName, new AnnotationWrapperMBean(mBean, mBeanI));
		logger.info("JMX MBean created: " + objName + " [" + mBean.getClass().getSimpleName() + "]");
    }

    /**
     * Creates & registers a rmi registry & connector server. Starts the servers.
     *
     * @param registryPort
     * @param serverPort
     * @throws UnknownHostException
     * @throws IOException
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     */
    public void registerRMI(int registryPort, int serverPort) throws UnknownHostException, IOException, InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, NullPointerException {
        registry = LocateRegistry.createRegistry(registryPort);
        String address = InetAddress.getLocalHost().getHostAddress();
        String url = "service:jmx:rmi://" + address + ":" + serverPort + "/jndi/rmi://" + address + ":" + registryPort + "/jmxrmi";
        connector = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(url), null, ManagementFactory.getPlatformMBeanServer());
        connector.start();
        ObjectName objName = new ObjectName("connector:type=standard_rmi");
        registerMBean(objName, connector);
		logger.info("JMX Agent RMI created: registryPort=" + registryPort + ", serverPort=" + serverPort);
    }

    /**
     * Creates and registers an HtmlServer on the given port and starts it.
     *
     * @param port
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     */
    public void registerHtmlServer(int port) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException, MalformedObjectNameException, NullPointerException {
        htmlServer = new HtmlAdaptorServer(port);
        ObjectName objectName = new ObjectName("adaptor:type=opendmk_html");
        registerMBean(objectName, htmlServer);
        htmlServer.start();
		logger.info("JMX Agent Html Server created: port=" + port);
    }

    /**
     * Stops the agent.
     *
     * Unregisters the mbeans, stops the html server, the rmi connector and its registry.
     *
	 * @throws IOException 
	 * @throws InstanceNotFoundException 
	 * @throws MBeanRegistrationException 
     */
    public synchronized void stop() throws IOException, InstanceNotFoundException, MBeanRegistrationException {
        unregisterMBeans();
        if (htmlServer != null) {
            htmlServer.stop();
            htmlServer = null;
        }
        if (connector != null) {
            connector.stop();
            connector = null;
        }
        if (registry != null) {
            UnicastRemoteObject.unexportObject(registry, true);
            registry = null;
        }
    }
	
	private synchronized void registerMBean(ObjectName objName, Object mBean) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
		mBeanServer.registerMBean(mBean, objName);
		mBeanNames.add(objName);
	}
	
    private synchronized void unregisterMBeans() throws InstanceNotFoundException, MBeanRegistrationException {
        for (ObjectName objName : mBeanNames) {
            MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
            mBeanServer.unregisterMBean(objName);
        }
        mBeanNames.clear();
    }
}

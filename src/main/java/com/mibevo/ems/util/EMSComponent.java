package com.mibevo.ems.util;

import com.mibevo.ems.infra.DataRecord;

import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Base of the EMS components. A component either serves clients (isServer) or is a client
 * itself; with tcpProtocolFlag set its records travel over sockets, which subclasses such as
 * RouterEMSComponent handle.
 */
public abstract class EMSComponent {

	private static Logger logger = Logger.getLogger(EMSComponent.class.getName());

	/** The thread reading the component's input stream. */
	protected Thread readerThread;
	protected boolean isServer = false;
	protected boolean tcpProtocolFlag = true;
	/** Where a client component sends its requests. */
	protected OutputStream outSender;
	/** Where a client component sends requests to be answered through a proxy. */
	protected OutputStream outReceiver;
	/** The stream a client component writes its records to. */
	protected OutputStream outClient;

	public EMSComponent() {
	}

	public abstract void process(DataRecord dataRecord);

	/**
	 * Without a socket transport a component has nowhere to send to: the record is logged and
	 * dropped.
	 */
	public void send(DataRecord dataRecord) {
		logger.warn(getClass().getName() + ": no transport, record not sent: " + dataRecord);
	}

	/** Called when the connection the component works over fails. */
	public void serverComponentDown() {
		logger.error(getClass().getName() + ": component connection is down");
	}
}

package com.mibevo.ems.jgroups;

import com.mibevo.OMAPI.message.IOMMessage;
import com.mibevo.ems.infra.EMSDataRecord;

/**
 * Interface for an Application that wants to integrate with the MessageReceiver
 */
public interface MessageInterface {
	/**
	 * This message is called by the MessageReceiver
	 * @param message
	 */
	void processMessage(EMSDataRecord message);
	/**
	 * Message received in OMMessage format
	 * @param message
	 */
	void processMessage(IOMMessage message);
}

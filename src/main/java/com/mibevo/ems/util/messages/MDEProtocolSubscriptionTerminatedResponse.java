/*
 * Represents a notice that a market data subscription has ended, carrying the subscription ID, a
 * reason code and a description. toString writes the type code, ID, code and description separated
 * by US, ends them with SOH, and passes the buffer to calculateAndAppendMessageLength. parse
 * splits on US and reads length, type, ID, code and description from elements 0 to 4. Both methods
 * must keep this order.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolSubscriptionTerminatedResponse extends MDEProtocolMessage {
	
	/**
	 * Set only by parse; toString does not read it.
	 */
	private String messageLength;
	private String messageType;
	private String subscriptionID;
	private String terminationReasonCode;
	private String terminationReasonDescription;
	
	public MDEProtocolSubscriptionTerminatedResponse() {
		// parse replaces this with whatever type code the input carries.
		this.setMessageType("ST");
	}
	
	public String getMessageType() {
		return messageType;
	}

	public String getMessageLength() {
		return messageLength;
	}
	
	public String getSubscriptionID() {
		return subscriptionID;
	}
	
	public String getTerminationReasonCode() {
		return terminationReasonCode;
	}
	
	public String getTerminationReasonDescription() {
		return terminationReasonDescription;
	}
	
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}
	
	public void setTerminationReasonCode(String terminationReasonCode) {
		this.terminationReasonCode = terminationReasonCode;
	}
	
	public void setTerminationReasonDescription(String terminationReasonDescription) {
		this.terminationReasonDescription = terminationReasonDescription;
	}
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getSubscriptionID());
		mdeFormat.append(US);
		mdeFormat.append(getTerminationReasonCode());
		mdeFormat.append(US);
		mdeFormat.append(getTerminationReasonDescription());
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolSubscriptionTerminatedResponse mdeProtocolMsg = new MDEProtocolSubscriptionTerminatedResponse();
		// Input with fewer than five US-separated parts throws ArrayIndexOutOfBoundsException. The
		// type at element 1 is stored as received, not checked against "ST".
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setSubscriptionID(elements[2]);
		mdeProtocolMsg.setTerminationReasonCode(elements[3]);
		// The description is last, so the SOH that ends the message is removed from it. A US
		// within the description text splits it, and everything after element 4 is ignored.
		mdeProtocolMsg.setTerminationReasonDescription(stripOutSOHCharacter(elements[4]));
		return mdeProtocolMsg;
	}

	@Override
	public int getEventId() {
		return EMSGUIConstants.MARKETDATA_SUBSCRIPTION_TERMINATED_FROM_MDE;
	}
}

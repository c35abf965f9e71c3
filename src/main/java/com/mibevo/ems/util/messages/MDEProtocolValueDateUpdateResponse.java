/*
 * Carries an update giving the value date for a currency pair. toString writes the "VD" code, pair
 * and value date separated by US, ends with SOH, and calls calculateAndAppendMessageLength. parse
 * splits on US and reads length, type, pair and value date from elements 0 to 3, the same order,
 * so both methods change together.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolValueDateUpdateResponse extends MDEProtocolMessage {
	
	private String messageType;
	/**
	 * Set only by parse; toString ignores it.
	 */
	private String messageLength;
	private String currencyPair;
	private String valueDate;
	
	public MDEProtocolValueDateUpdateResponse() {
		// parse replaces this with the type code carried by the input, unchecked.
		this.setMessageType("VD");
	}
	
	public String getMessageType() {
		return messageType;
	}
	
	public String getMessageLength() {
		return messageLength;
	}
	
	public String getCurrencyPair() {
		return currencyPair;
	}
	
	public String getValueDate() {
		return valueDate;
	}

	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}
	
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getCurrencyPair());
		mdeFormat.append(US);
		mdeFormat.append(getValueDate());
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolValueDateUpdateResponse mdeProtocolMsg = new MDEProtocolValueDateUpdateResponse();
		// Input with fewer than four US-separated parts throws ArrayIndexOutOfBoundsException.
		// Extra parts after element 3 are dropped.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setCurrencyPair(elements[2]);
		// The value date is last, so the message-ending SOH is removed from it.
		mdeProtocolMsg.setValueDate(stripOutSOHCharacter(elements[3]));
		return mdeProtocolMsg;
	}

	@Override
	public int getEventId() {
		return EMSGUIConstants.VALUE_DATE_UPDATE_FROM_MDE;
	}
}

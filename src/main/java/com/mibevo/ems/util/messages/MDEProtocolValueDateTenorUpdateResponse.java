/*
 * Carries a reply giving the value date for a currency pair at a tenor. toString writes the "VT"
 * code, currency pair, tenor and value date separated by US, ends with SOH, and calls
 * calculateAndAppendMessageLength. parse reads length, type, pair, tenor and value date from
 * elements 0 to 4 of the US split. It returns the same event code, 1504, as the VR request class.
 */
package com.mibevo.ems.util.messages;

public class MDEProtocolValueDateTenorUpdateResponse extends MDEProtocolMessage {
	
	private String messageType;
	/**
	 * Filled only by parse; toString does not use it.
	 */
	private String messageLength;
	private String currencyPair;
	private String tenor;
	private String valueDate;
	
	public MDEProtocolValueDateTenorUpdateResponse() {
		// parse overwrites this with the type code found in the input.
		this.setMessageType("VT");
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
	
	public String getTenor()
	{
		return tenor;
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

	public void setTenor(String tenor)
	{
		this.tenor = tenor;
	}
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getCurrencyPair());
		mdeFormat.append(US);
		mdeFormat.append(getTenor());
		mdeFormat.append(US);
		mdeFormat.append(getValueDate());
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolValueDateTenorUpdateResponse mdeProtocolMsg = new MDEProtocolValueDateTenorUpdateResponse();
		// Fewer than five US-separated parts throws ArrayIndexOutOfBoundsException. Parts beyond
		// element 4 are ignored.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setCurrencyPair(elements[2]);
		// Tenor sits before value date, matching the order toString writes them in; swapping one
		// without the other mixes the two up.
		mdeProtocolMsg.setTenor(elements[3]);
		// The value date is the last field, so the SOH ending the message is stripped from it
		// alone.
		mdeProtocolMsg.setValueDate(stripOutSOHCharacter(elements[4]));
		return mdeProtocolMsg;
	}

	@Override
	public int getEventId() {
		return 1504;
	}
}

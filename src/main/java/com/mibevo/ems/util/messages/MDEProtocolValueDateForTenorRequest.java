/*
 * Builds an outgoing request for the value date of a currency pair at a given tenor. toString
 * writes the "VR" type code, currency pair and tenor separated by US, ends with SOH, and passes
 * the buffer to calculateAndAppendMessageLength. Unlike the response classes here, it defines no
 * parse method.
 */
package com.mibevo.ems.util.messages;

/*
 * Message to request a Value Date for Tenor 
 */


public class MDEProtocolValueDateForTenorRequest extends MDEProtocolMessage {
	
	/**
	 * toString never reads messageLength, so setting it changes nothing in the output.
	 */
	private String messageLength;
	private String currencyPair;
	private String tenor;
	private String messageType;

	public MDEProtocolValueDateForTenorRequest()
	{
		this.setMessageType("VR");
	}
	
	public String getMessageLength() {
		return messageLength;
	}
	
	public String getCurrencyPair() {
		return currencyPair;
	}
	
	public String getTenor()
	{
		return tenor;
	}
	
	public String getMessageType() {
		return messageType;
	}

	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}
	
	public void setTenor(String tenor)
	{
		this.tenor = tenor;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getCurrencyPair());
		mdeFormat.append(US);
		// A tenor or currency pair left unset is written as the text "null".
		mdeFormat.append(getTenor());
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}

	@Override
	public int getEventId() 
	{
		// The same event code that the VT response class returns.
		return 1504;
	}

}

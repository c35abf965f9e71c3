/*
 * Holds header values for a message as plain strings, set and read through accessors with no
 * parsing or checks; the message length is stored as given, not computed from any content.
 */
package com.mibevo.ems.util.messages.record;

import com.mibevo.ems.util.EMSConstants;

public class HeaderRecord {
	
	private String messageLength;
	private String messageType;
	private String currencyPair;
	private String formatID;
	/**
	 * Starts as the number string from EMSConstants.SecurityType.FXSPOT, so a header that never
	 * calls setSecurityType still carries that value.
	 */
	private String securityType= EMSConstants.SecurityType.FXSPOT.getNum();
	
	public String getMessageType() {
		return messageType;
	}
	public String getMessageLength() {
		return messageLength;
	}
	public String getCurrencyPair() {
		return currencyPair;
	}
	public String getFormatID() {
		return formatID;
	}
	public String getSecurityType() {
		return securityType;
	}
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public void setCurrencyPair(String currencyPairInput) {
		this.currencyPair = currencyPairInput;
	}
	public void setFormatID(String formatID) {
		this.formatID = formatID;
	}
	public	void setSecurityType(String securityType) {
		this.securityType = securityType;
	}
	
}

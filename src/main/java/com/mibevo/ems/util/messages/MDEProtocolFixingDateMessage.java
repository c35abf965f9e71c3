package com.mibevo.ems.util.messages;

/**
 * Fixing date information message.
 */
public class MDEProtocolFixingDateMessage extends MDEProtocolMessage {
	private String messageLength;
	private String currencyPair;
	private String valueDate;
	private String fixingDate;
	private String messageType;
	
	public MDEProtocolFixingDateMessage() {
		setMessageType("FR");
	}
		
	@Override
	public String getMessageLength() {
		return this.messageLength;
	}
	
	public String getValueDate() {
		return this.valueDate;
	}
	
	public String getFixingDate() {
		return this.fixingDate;
	}
	
	public String getCurrencyPair() {
		return this.currencyPair;
	}
	
	@Override
	public String getMessageType() {
		return this.messageType;
	}

	@Override
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
	
	public void setFixingDate(String fixingDate) {
		this.fixingDate = fixingDate;
	}
	
	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}
	
	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;	
	}

	@Override
	public String toString() {
		// Writes type, currency pair, the fixing date when set, and value date, each followed by US,
		// then SOH, and hands the result to calculateAndAppendMessageLength. A request without a
		// fixing date carries only the value date; parse reads the fields in the same order.
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getCurrencyPair());
		mdeFormat.append(US);
		if(getFixingDate() != null) {
			mdeFormat.append(getFixingDate());
			mdeFormat.append(US);
		}
		mdeFormat.append(getValueDate());
		
		mdeFormat.append(US);
		mdeFormat.append(SOH);

		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	/**
	 * Expects length, type, currency pair, fixing date and value date in that order. Fewer than
	 * five US-separated fields throws ArrayIndexOutOfBoundsException.
	 */
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolFixingDateMessage mdeProtocolMsg = new MDEProtocolFixingDateMessage();
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setCurrencyPair(elements[2]);
		mdeProtocolMsg.setFixingDate(elements[3]);
		// The value date is the last field, so its trailing SOH is stripped.
		mdeProtocolMsg.setValueDate(MDEProtocolMessage.stripOutSOHCharacter(elements[4]));
	
		return mdeProtocolMsg;
	}
	
	@Override
    public int getEventId() {
		return 1503;
	}

}

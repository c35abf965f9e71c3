/*
 * Represents the MDE login-accepted response, a message holding only its type. Unlike the
 * heartbeat, toString puts SOH straight after the type with no US in between, so the type is the
 * last field. This is why parse strips SOH from field 1.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolLoginAcceptedResponse extends MDEProtocolMessage {
	
	private String messageLength;
	private String messageType;
	
	public MDEProtocolLoginAcceptedResponse() {
		setMessageType("LA");
	}
	
	@Override
	public String getMessageType() {
		return this.messageType;
	}
	
	@Override
	public String getMessageLength() {
		return this.messageLength;
	}

	@Override
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	
	
	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(SOH);
		
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolLoginAcceptedResponse mdeProtocolMsg = new MDEProtocolLoginAcceptedResponse();
		// Field 0 becomes the length. If the input contains no US, the split yields a single
		// element and reading field 1 throws ArrayIndexOutOfBoundsException.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(MDEProtocolMessage.stripOutSOHCharacter(elements[1]));
		
		return mdeProtocolMsg;
	}
	
	@Override
    public int getEventId() {
        return EMSGUIConstants.LOGIN_ACCEPTED_FROM_MDE;
	}

}

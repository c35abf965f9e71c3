/*
 * Represents the MDE protocol heartbeat, a message that carries nothing but its type. toString
 * writes the type followed by US and SOH and hands the text to calculateAndAppendMessageLength.
 * parse reads the length and type back from the US-separated fields.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolHeartbeatMessage extends MDEProtocolMessage {
	
	private String messageLength;
	private String messageType;
	
	public MDEProtocolHeartbeatMessage() {
		setMessageType("HB");
	}
	
	
	@Override
    public  String getMessageLength() {
        return this.messageLength;
	}

	@Override
	public String getMessageType() {
		return this.messageType;
	}
	
	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	@Override
    public void setMessageLength(String messageLength) {
        this.messageLength = messageLength;
	}
	
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(SOH);
		
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolHeartbeatMessage mdeProtocolMsg = new MDEProtocolHeartbeatMessage();
		// Field 0 is taken as the length and field 1 as the type, with any SOH removed. Any
		// further fields are ignored.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(MDEProtocolMessage.stripOutSOHCharacter(elements[1]));
			
		return mdeProtocolMsg;
	}
	
	@Override
    public int getEventId() {
		// The event id comes from EMSGUIConstants instead of a literal like the one the
		// forward-info message uses.
		return EMSGUIConstants.HEARTBEAT_EVENT;
	}

}

/*
 * Represents the MDE login-rejected response: type LR plus a rejection reason held as a
 * RejectionReasonCode. parse turns the number in field 2 into an enum constant. toString writes
 * the type, that constant's number and its description, separated by US and ended by SOH, before
 * calculateAndAppendMessageLength is applied.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolLoginRejectedResponse extends MDEProtocolMessage {
	
	/**
	 * Each constant pairs the number parse matches on with the description string that toString
	 * sends alongside it.
	 */
	public enum RejectionReasonCode {
		USER_ALREADY_LOGGED_IN(0, "0053"),
		INVALID_CREDENTIALS(1, "0054"),
		CONNECTION_EXPIRED(2, "0060");
		
		private int reasonCode;
		private String description;
		
		RejectionReasonCode(int reasonCode, String description) {
			this.reasonCode = reasonCode;
			this.description = description;
		}
		
		public int reasonCode() {
			return this.reasonCode;
		}
		
		public String description() {
			return this.description;
		}
	}
	
	private String messageLength;
	private String messageType;
	private RejectionReasonCode rejectReasonCode;
	
	public MDEProtocolLoginRejectedResponse() {
		setMessageType("LR");
	}
	
	@Override
	public String getMessageType() {
		return this.messageType;
	}
	
	@Override
	public String getMessageLength() {
		return this.messageLength;
	}
	
		
	/**
	 * Both getters read through rejectReasonCode, so calling them, or toString, before a code is
	 * set throws NullPointerException.
	 */
	public int getRejectReasonCode() {
		return this.rejectReasonCode.reasonCode();
	}
	
	public String getDescription() {
		return this.rejectReasonCode.description();
	}

	
	@Override
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	
	
	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	
	public void setRejectReasonCode(RejectionReasonCode rejectionReasonCode) {
		this.rejectReasonCode = rejectionReasonCode;
	}
	
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		String[] elements = mdeMessageString.split(String.valueOf(US));
		MDEProtocolLoginRejectedResponse mdeProtocolMsg = new MDEProtocolLoginRejectedResponse();
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		// Field 2 must be an integer once SOH is removed, or Integer.parseInt throws
		// NumberFormatException. For example, 2 followed by SOH gives 2.
		int rejectionReason = Integer.parseInt(MDEProtocolMessage.stripOutSOHCharacter(elements[2]));
		switch(rejectionReason) {
		case 1: 
			mdeProtocolMsg.setRejectReasonCode(RejectionReasonCode.INVALID_CREDENTIALS);
			break;
		case 2: 
			mdeProtocolMsg.setRejectReasonCode(RejectionReasonCode.CONNECTION_EXPIRED);
			break;
		// Both 0 and any unlisted number, such as 7, map to USER_ALREADY_LOGGED_IN, so a parsed
		// message always has a reason set.
		case 0:
		default:
			mdeProtocolMsg.setRejectReasonCode(RejectionReasonCode.USER_ALREADY_LOGGED_IN);		
		}

		return mdeProtocolMsg;
	}
	
	@Override
    public int getEventId() {
		return EMSGUIConstants.LOGIN_REJECETED_FOR_MDE;
	}
	
	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		// The number is written, not the enum name. parse reads back only this field and rebuilds
		// the description from it, ignoring the description field that follows.
		mdeFormat.append(getRejectReasonCode());
		mdeFormat.append(US);
		mdeFormat.append(getDescription());
		mdeFormat.append(SOH);
		
		return calculateAndAppendMessageLength(mdeFormat);
	}
	

}

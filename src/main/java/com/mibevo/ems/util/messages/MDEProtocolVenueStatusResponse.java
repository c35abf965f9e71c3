/*
 * Carries the status of a named venue. toString writes the "VS" code, venue name and status
 * separated by US, ends with SOH, and hands the buffer to calculateAndAppendMessageLength. parse
 * splits on US and reads length, type, venue name and status from elements 0 to 3, matching that
 * order.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolVenueStatusResponse extends MDEProtocolMessage {
	
	private String messageType;
	/**
	 * Filled only by parse; toString does not read it.
	 */
	private String messageLength;
	private String venueName;
	private String venueStatus;

	public MDEProtocolVenueStatusResponse() {
		// parse overwrites this with the type code found in the input.
		this.setMessageType("VS");
	}
	
	public String getMessageType() {
		return messageType;
	}
	
	public String getMessageLength() {
		return messageLength;
	}
	
	public String getVenueName() {
		return venueName;
	}
	
	public String getVenueStatus() {
		return venueStatus;
	}

	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}
	
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
	
	public void setVenueStatus(String venueStatus) {
		this.venueStatus = venueStatus;
	}

	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getVenueName());
		mdeFormat.append(US);
		mdeFormat.append(getVenueStatus());
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolVenueStatusResponse mdeProtocolMsg = new MDEProtocolVenueStatusResponse();
		// Fewer than four US-separated parts throws ArrayIndexOutOfBoundsException. A US inside
		// the venue name shifts the status into the wrong field.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setVenueName(elements[2]);
		// The status is the last field, so the trailing SOH is stripped from it only.
		mdeProtocolMsg.setVenueStatus(stripOutSOHCharacter(elements[3]));
		return mdeProtocolMsg;
	}

	@Override
	public int getEventId() {
		return EMSGUIConstants.VENUE_STATUS_FROM_MDE;
	}
}

package com.mibevo.ems.util.messages;

public abstract class EMSProtocolMessage {

	public static final char SOH = 0x01;
	public static final char US = 0x1f;
	public static final char LF = 0x0a;
	public static final char RS = 0x1e;
	public static final char GS = 0x1d;
	
	/**
	 * Returns the message type, i.e. the text after the first US separator
	 * up to the next US separator (or up to the last character if there is none).
	 */
	public static String getMessageTypeOnParse(String msg) {
		// With no US at all, start becomes 0 and the whole string minus its last character is
		// returned.
		int start = msg.indexOf(US);
		start++;
		int end = msg.indexOf(US,start);
		if (end < 0) {
			end = msg.length() - 1;
		}
		return msg.substring(start, end);
	}
}

/*
 * Holds two enums that pair a message tag with an integer id and a message type with a string id,
 * using -1 for NotSet in both.
 */
package com.mibevo.ems.util.constants;

public class Msg {
	public enum EMSMsgTag {
		NotSet(-1),
		MsgType(35);

		public final int tagid;
		private EMSMsgTag(int newid) {
			tagid = newid;
		}
	}
	
	public enum EMSMsgType {
		NotSet("-1"),
		NewOrder("D"),
		OrderCancelRequest("F"),
		OrderCancelReplaceRequest("G");

		public final String msgid;
		private EMSMsgType(String newid) {
			msgid = newid;
		}
	}
}

package com.mibevo.ems.util.messages;

// Wraps a parent order carried in the form of a string split by '#', with the order id first, as
// ExecutionReportMessage does for an execution report.
public class ParentOrderMessage {
	// Indices of the array to grab the correct data
	private static final int ORDER_ID_NUM = 0;

	private String elements[];

	// Constructor
	public ParentOrderMessage(String message){
		if (message != null){
			elements = message.split("#", -1);
		}
	}

	// A null message, or one without the position, gives a null id.
	public String getOrderId(){
		if (elements != null && elements.length > ORDER_ID_NUM)
			return elements[ORDER_ID_NUM];
		else
			return null;
	}
}

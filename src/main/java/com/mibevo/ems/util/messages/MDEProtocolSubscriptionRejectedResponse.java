package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolSubscriptionRejectedResponse extends MDEProtocolMessage
{
	private String messageLength;
	private String messageType;
	private String subscriptionID;
	private String rejectReasonCode;
	private String rejectReasonDescription;
	
	public MDEProtocolSubscriptionRejectedResponse()
	{
		setMessageType("SR");
	}
	
	@Override
	public String getMessageType()
	{
		return messageType;
	}
	
	@Override
	public String getMessageLength()
	{
		return messageLength;
	}
	
	public String getSubscriptionID()
	{
		return subscriptionID;
	}
	
	public String getRejectReasonCode()
	{
		return rejectReasonCode;
	}
	
	public String getRejectReasonDescription()
	{
		return rejectReasonDescription;
	}
			
	@Override
	public void setMessageLength(String messageLength)
	{
		this.messageLength = messageLength;
	}
	
	@Override
	public void setMessageType(String messageType)
	{
		this.messageType = messageType;
	}
	
	public void setSubscriptionID(String subscriptionID)
	{
		this.subscriptionID = subscriptionID;
	}
	
	public void setRejectReasonCode(String rejectReasonCode)
	{
		this.rejectReasonCode = rejectReasonCode;
	}

	public void setRejectReasonDescription(String rejectReasonDescription)
	{
		this.rejectReasonDescription = rejectReasonDescription;
	}

		
	@Override
	public String toString()
	{
		StringBuilder mdeFormat = new StringBuilder();
		
		mdeFormat.append(getMessageType());
		mdeFormat.append('\u001f');
		mdeFormat.append(getSubscriptionID());
		mdeFormat.append('\u001f');
		mdeFormat.append(getRejectReasonCode());
		mdeFormat.append('\u001f');
		mdeFormat.append(getRejectReasonDescription());
		mdeFormat.append('\u0001');
		
		//calculate the message length and pre-pend
		return (calculateAndAppendMessageLength(mdeFormat));
	}
	
	
	public static MDEProtocolMessage parse(String mdeMessageString)
	{
		MDEProtocolSubscriptionRejectedResponse mdeProtocolMsg = new MDEProtocolSubscriptionRejectedResponse();
		
		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));
		mdeProtocolMsg.setMessageLength(elements[0]);
    	mdeProtocolMsg.setMessageType(elements[1]);
    	mdeProtocolMsg.setSubscriptionID(elements[2]);
    	mdeProtocolMsg.setRejectReasonCode(elements[3]);
		mdeProtocolMsg.setRejectReasonDescription(MDEProtocolMessage.stripOutSOHCharacter(elements[4]));
		
		return mdeProtocolMsg;
	}
	
	@Override
	public int getEventId()
	{
		return EMSGUIConstants.MARKETDATA_REJECTED_FROM_MDE;
	}

}

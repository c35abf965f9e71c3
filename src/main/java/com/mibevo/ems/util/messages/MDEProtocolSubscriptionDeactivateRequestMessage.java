package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolSubscriptionDeactivateRequestMessage extends MDEProtocolMessage
{
	private String messageLength;
	private String messageType;
	private String subscriptionList;
	
	public MDEProtocolSubscriptionDeactivateRequestMessage()
	{
		setMessageType("RD");
	}
	
	@Override
	public String getMessageLength()
	{
		return messageLength;
	}
	
	@Override
	public String getMessageType()
	{
		return messageType;
	}
	
	public String getMultipleSubscriptionID()
	{
		return subscriptionList;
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
			
	public void setMultipleSubscriptionID(String subscriptionList)
	{
		this.subscriptionList = subscriptionList;
	}
	
	
	public static MDEProtocolMessage parse(String mdeMessageString)
	{
		MDEProtocolSubscriptionDeactivateRequestMessage mdeProtocolMsg = new MDEProtocolSubscriptionDeactivateRequestMessage();
		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));

		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setMultipleSubscriptionID(MDEProtocolMessage.stripOutSOHCharacter(elements[2]));
		
		return mdeProtocolMsg;
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder mdeFormat = new StringBuilder();

		mdeFormat.append(getMessageType());
		mdeFormat.append('\u001f');
		mdeFormat.append(getMultipleSubscriptionID());
		mdeFormat.append('\u0001');

		return (calculateAndAppendMessageLength(mdeFormat));
	}


	@Override
	public int getEventId()
	{
		return EMSGUIConstants.MARKETDATA_SUBSCRIPTION_DEACTIVATE_FOR_MDE;
	}
}

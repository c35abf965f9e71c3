package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolMarketUnsubscribeRequestMessage extends MDEProtocolMessage
{
	private String messageLength;				//Message length
	private String messageType;				    //Message Type:SU - Market Data Unsubscribe Request
	private String subscriptionID;
	
	public MDEProtocolMarketUnsubscribeRequestMessage()	//Constructor
	{
		setMessageType("SU");
	}
	
	@Override
	public String getMessageLength()				//Method to get Message Length 
	{												//Method Returns Message length				
		return messageLength;						//to calling program
	}
	
	@Override
	public String getMessageType() 					//Method to get Message Type 
	{												//Method Returns Message Type
		return messageType;							//to calling program
	}
	
	public String getSubscriptionID() 				//Method to get Subscription ID
	{												//Method Returns Subscription ID
		return subscriptionID;						//to calling program
	}
	
	@Override
	public void setMessageLength(String messageLength) //Method to set Message Length
	{
		this.messageLength = messageLength;			//Method Sets Message length
	}
	
	@Override
	public void setMessageType(String messageType)	//Method to set Message Type
	{
		this.messageType = messageType;				//Method Sets Message Type
	}

	public void setSubscriptionID(String subscriptionID) //Method to set Subscription ID
	{
		this.subscriptionID = subscriptionID;			//Method Sets Subscription ID
	}


	public static MDEProtocolMessage parse(String mdeMessageString)
	{
		MDEProtocolMarketUnsubscribeRequestMessage mdeProtocolMsg = new MDEProtocolMarketUnsubscribeRequestMessage();

		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setSubscriptionID(MDEProtocolMessage.stripOutSOHCharacter(elements[2]));

		return mdeProtocolMsg;
	}

	
	@Override
	public String toString()
	{
		StringBuilder mdeFormat = new StringBuilder();
		
		mdeFormat.append(getMessageType());
		mdeFormat.append('\u001f');
		mdeFormat.append(getSubscriptionID());
		mdeFormat.append('\u0001');
		
		//calculate the message length and pre-pend
		return (calculateAndAppendMessageLength(mdeFormat));
	}
	@Override
	public int getEventId()
	{
		return EMSGUIConstants.MARKETDATA_UNSUBSCRIBE_FOR_MDE;
	}
}

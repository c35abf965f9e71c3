package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolLoginRequestMessage extends MDEProtocolMessage
{
	private String messageLength;
	private String messageType;
	private String supportedVersion;
	private  String username;
	private  String password;
	private  String sessionId;
	private String clientDispatchInterval;
	private String clientIPAddress;
	private  String venuesAllowed;
	
	public MDEProtocolLoginRequestMessage()
	{
		setMessageType("LI");
		setSupportedVersion("MDEP1.1");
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
	
	public String getSupportedVersion()
	{
		return supportedVersion;
	}
	
	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public String getClientDispatchInterval()
	{
		return clientDispatchInterval;
	}

	public String getClientIPAddress()
	{
		return clientIPAddress;
	}
	
	public String getVenuesAllowed()
	{
		return venuesAllowed;
	}
	
	public String getSessionId()
	{
		return sessionId;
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
	
	public void setSupportedVersion(String supportedVersion)
	{
		this.supportedVersion = supportedVersion;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setClientDispatchInterval(String clientDispatchInterval)
	{
		this.clientDispatchInterval = clientDispatchInterval;
	}
	
	public void setClientIPAddress(String clientIPAddress)
	{
		this.clientIPAddress = clientIPAddress;
	}
	
	public void setVenuesAllowed(String venuesAllowed)
	{
		this.venuesAllowed = venuesAllowed;
	}
	
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
	
	
	
	public static MDEProtocolMessage parse(String mdeMessageString)
	{
		MDEProtocolLoginRequestMessage mdeProtocolMsg = new MDEProtocolLoginRequestMessage();

		String[] elements = mdeMessageString.split(String.valueOf('\u001f'));

		// The session id is written by toString but not read back here
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setSupportedVersion(elements[2]);
		mdeProtocolMsg.setUsername(elements[3]);
		mdeProtocolMsg.setPassword(elements[4]);
		mdeProtocolMsg.setClientDispatchInterval(elements[5]);
		mdeProtocolMsg.setClientIPAddress(elements[6]);
		mdeProtocolMsg.setVenuesAllowed(MDEProtocolMessage
				.stripOutSOHCharacter(elements[7]));
		
		return mdeProtocolMsg;
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder mdeFormat = new StringBuilder();

		mdeFormat.append(getMessageType());
		mdeFormat.append('\u001f');
		mdeFormat.append(getSupportedVersion());
		mdeFormat.append('\u001f');
		mdeFormat.append(getUsername());
		mdeFormat.append('\u001f');
		mdeFormat.append(getPassword());
		mdeFormat.append('\u001f');
		mdeFormat.append(getClientDispatchInterval());
		mdeFormat.append('\u001f');
		mdeFormat.append(getClientIPAddress());
		mdeFormat.append('\u001f');
		mdeFormat.append( getVenuesAllowed());
		mdeFormat.append('\u001f');
		mdeFormat.append(getSessionId());
		mdeFormat.append('\u0001');

		return (calculateAndAppendMessageLength(mdeFormat));
	}


	@Override
	public int getEventId()
	{
		return EMSGUIConstants.LOGIN_REQUEST_FOR_MDE;
	}
}

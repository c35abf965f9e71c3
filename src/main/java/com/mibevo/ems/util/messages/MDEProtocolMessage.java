package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public abstract class MDEProtocolMessage extends EMSProtocolMessage
{

	public static ThreadLocal<Inflater> threadLocalInflater = new ThreadLocal<Inflater>() {
        @Override
        protected Inflater initialValue()
        {
            return new Inflater(true);
        }
    };
																									

	/**
	 * Gets the total length of this message.
	 * 
	 * @return String
	 */
	 abstract String getMessageLength();

	/**
	 * Sets the total length of this message.
	 * 
	 * @param messageLength
	 */
     abstract void setMessageLength(String messageLength);

    
	/**
	 * Gets the type of this message
	 * 
	 * @return String
	 */
    abstract String getMessageType();

	/**
	 * Sets the type of this message
	 * 
	 * @param messageType
	 */
    abstract void setMessageType(String messageType);

				
	public static MDEProtocolMessage parseMDEString(String mdeMessageString) throws IOException, DataFormatException
	{
		String messageType = MDEProtocolMessage
				.getMessageTypeOnParse(mdeMessageString);

		if (("LI").equals(messageType))
			return MDEProtocolLoginRequestMessage.parse(mdeMessageString);
		
		else if (("LA").equals(messageType))
			return MDEProtocolLoginAcceptedResponse.parse(mdeMessageString);
		
		else if (("LR").equals(messageType))
			return MDEProtocolLoginRejectedResponse.parse(mdeMessageString);
		
		else if (("LO").equals(messageType))
			return MDEProtocolLogoutRequestMessage.parse(mdeMessageString);
		
		else if (("SN").equals(messageType))
			return MDEProtocolSubscriptionRequestMessage.parse(mdeMessageString);
		
		else if (("SA").equals(messageType))
			return MDEProtocolSubscriptionAcceptedResponse.parse(mdeMessageString);
			
		else if (("SR").equals(messageType))
			return MDEProtocolSubscriptionRejectedResponse.parse(mdeMessageString);
		
		else if (("SU").equals(messageType))
			return MDEProtocolMarketUnsubscribeRequestMessage.parse(mdeMessageString);
		
		else if (("ST").equals(messageType))
			return MDEProtocolSubscriptionTerminatedResponse.parse(mdeMessageString);
		
		else if (("RA").equals(messageType))
			return MDEProtocolSubscriptionActivateRequestMessage.parse(mdeMessageString);
		
		else if (("RD").equals(messageType))
			return MDEProtocolSubscriptionDeactivateRequestMessage.parse(mdeMessageString);
		
		else if (("SS").equals(messageType))
		{
			return MDEProtocolMarketSnapshotResponse.parse(mdeMessageString);
		}
		else if (("HB").equals(messageType))
			return MDEProtocolHeartbeatMessage.parse(mdeMessageString);
		
		else if (("VS").equals(messageType))
			return MDEProtocolVenueStatusResponse.parse(mdeMessageString);
		
		else if (("VD").equals(messageType))
			return MDEProtocolValueDateUpdateResponse.parse(mdeMessageString);
		
		else if (("VT").equals(messageType))
			return MDEProtocolValueDateTenorUpdateResponse.parse(mdeMessageString);
		
		else if (("FI").equals(messageType))
			return MDEProtocolFWDInfoMessage.parse(mdeMessageString);
		
		else if (("FD").equals(messageType))
			return MDEProtocolFixingDateMessage.parse(mdeMessageString);
		System.out.println("parseMDEString.messageType="+messageType);
		return null;
	}

	public static DataRecord parseAsDataRecord(String mdeMessageString) throws IOException, DataFormatException
	{
		MDEProtocolMessage mdeProtocolMessage = parseMDEString(mdeMessageString);
		// An unknown type code parses to null, and so gives no record, as parse gives no message.
		return mdeProtocolMessage == null ? null : mdeProtocolMessage.toDataRecord();
	}

	public static MDEProtocolMessage parse(String mdeMessageString) throws IOException, DataFormatException
	{
		return parseMDEString(mdeMessageString);
	}

	public static String dataRecordToMDEString(DataRecord dataRecord)
	{
		MDEProtocolMessage mdeProtocolMessage = (MDEProtocolMessage) dataRecord.getAttributeAsObject("MDE_PROTOCOL_MESSAGE");

		return mdeProtocolMessage.toString();
	}

	/**
	 * @return MDE formatted string
	 */
	@Override
	public abstract String toString();
	
	
	/**
	 * Get the ID of the EVENT
	 * 
	 * @return int
	 */
	public int getEventId()
	{
		return 0;		 
	}
	

    // Prepends the separator and the length of the body, then records the full length
    public String calculateAndAppendMessageLength(StringBuilder stringBuilder) {
        
        stringBuilder.insert(0, '\u001f');
        stringBuilder.insert(0, stringBuilder.length());
        setMessageLength(String.valueOf(stringBuilder.length()));
        
        return stringBuilder.toString();
    }
	
    
    protected static String stripOutSOHCharacter(String element) {
        
        if (element != null && element.endsWith("\u0001")) {
            return element.substring(0, element.length() - 1);
        }
        
        return element;
    }
    
    public DataRecord toDataRecord()
	{
		EMSDataRecord dataRecord = new EMSDataRecord();

		dataRecord.setAttribute("EVENT_ID", getEventId());
		dataRecord.setAttribute("SOURCE", "MDE");
		dataRecord.setAttribute("MDE_PROTOCOL_MESSAGE", this);

		return dataRecord;
	}
}

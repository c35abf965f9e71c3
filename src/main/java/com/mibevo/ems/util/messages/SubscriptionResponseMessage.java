/*
 * Subscription response message holding a status, resource type, reason text and the user and
 * filter fields, with conversion to and from a DataRecord. toDataRecord writes the attribute keys
 * that the DataRecord constructor reads, storing enums with toString and parsing them back with
 * valueOf. The constructor rejects any event id other than SUBSCRIPTION_RESPONSE_FROM_SOR.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.constants.EntitlementConstants;

public class SubscriptionResponseMessage implements EMSConstants
{
	protected int eventID = 0;
	private String subscriptionID;
	private esubscriptionStatus eStatus;
	private EntitlementConstants.TradeResources resourceType;
	private String reason;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	
	public SubscriptionResponseMessage(esubscriptionStatus status, EntitlementConstants.TradeResources resType, String user, String filterFirm, String filterDesk, String filterUser, String requestId)
	{
		eventID = SUBSCRIPTION_RESPONSE_FROM_SOR; 
		this.eStatus = status;
		this.resourceType = resType;
		this.subscriptionID = requestId;
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		
		// A SORReject status gets a default reason; other statuses leave reason null until
		// setReason, which also replaces the default.
		if(status == esubscriptionStatus.SORReject)
			this.reason = "Subscription rejected";
	}
	
	public SubscriptionResponseMessage(DataRecord dataRec) throws Exception
	{
		// parseInt throws NumberFormatException if EVENT_ID is missing or not numeric.
		eventID = Integer.parseInt(dataRec.getAttribute("EVENT_ID"));
		if(eventID != SUBSCRIPTION_RESPONSE_FROM_SOR)
		{
			throw new Exception("SubscriptionResponseMessage constructor. Invalid eventID in data record: " + dataRec);
		}
		
		this.subscriptionID = dataRec.getAttribute("SubscriptionID");
		// Both enum parses throw: valueOf gives NullPointerException for a missing attribute and
		// IllegalArgumentException for an unknown name, so STATUS and ResourceType are required,
		// unlike Text.
		this.eStatus = esubscriptionStatus.valueOf(dataRec.getAttribute("STATUS"));
		this.resourceType = EntitlementConstants.TradeResources.valueOf(dataRec.getAttribute("ResourceType"));
		this.reason = dataRec.getAttribute("Text");
		this.user = dataRec.getAttribute("UserID");
		this.filterFirm = dataRec.getAttribute("filterFirm");
		this.filterDesk = dataRec.getAttribute("filterDesk");
		this.filterUser = dataRec.getAttribute("filterUser");
	}
	
	public void setSubscriptionID(String requestId)
	{
		this.subscriptionID = requestId;
	}
	
	public void setStatus(esubscriptionStatus status)
	{
		this.eStatus = status;
	}
	
	public void setResourceType(EntitlementConstants.TradeResources resType)
	{
		this.resourceType = resType;
	}
	
	public void setReason(String text)
	{
		this.reason = text;
	}
	
	public String getSubscriptionID()
	{
		return this.subscriptionID;
	}
	
	public esubscriptionStatus getStatus()
	{
		return this.eStatus;
	}
	
	public EntitlementConstants.TradeResources getResourceType()
	{
		return this.resourceType;
	}
	
	public String getFilterDesk()
	{
		return this.filterDesk;
	}
	
	public String getFilterFirm()
	{
		return this.filterFirm;
	}

	public String getFilterUser()
	{
		return this.filterUser;
	}
	
	public String getUser()
	{
		return this.user;
	}
	
	public String getReason()
	{
		return this.reason;
	}
	
	public DataRecord toDataRecord()
	{
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		// toString is called on both enums here; the field constructor sets them from its
		// arguments.
		dataRec.setAttribute("STATUS", eStatus.toString());
		dataRec.setAttribute("ResourceType", resourceType.toString());
		dataRec.setAttribute("Text", reason);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		return dataRec;
	}
}

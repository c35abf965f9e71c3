/*
 * Subscription request message built on FDUSubscriptionImpl, which holds the fields and does the
 * DataRecord conversion. This class only stamps the SUBSCRIPTION_REQUEST_FOR_SOR event id and
 * checks it when parsing.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitlementLevel;
import com.mibevo.ems.util.Entitlements.FDUSubscriptionImpl;
import com.mibevo.ems.util.constants.EntitlementConstants;

public class SubscriptionRequestMessage extends FDUSubscriptionImpl implements EMSConstants
{
	public SubscriptionRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk, String filterUser, String requestId, String parentOrderId)
	{
		super(resName, user, filterFirm, filterDesk, filterUser, requestId, parentOrderId);
		// eventID is set after the superclass constructor, so it overrides whatever value that
		// constructor leaves.
		eventID = SUBSCRIPTION_REQUEST_FOR_SOR;
	}
	
	public SubscriptionRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk, String filterUser, EntitlementLevel level, String requestId, String parentOrderId)
	{
		super(resName, user, filterFirm, filterDesk, filterUser, level, requestId, parentOrderId);
		eventID = SUBSCRIPTION_REQUEST_FOR_SOR;
	}
	
	public SubscriptionRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk, String filterUser, String requestId)
	{
		// Without a parent order id, the superclass receives null for it.
		super(resName, user, filterFirm, filterDesk, filterUser, requestId, null);
		eventID = SUBSCRIPTION_REQUEST_FOR_SOR;
	}
	
	public SubscriptionRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk, String filterUser, EntitlementLevel level, String requestId)
	{
		super(resName, user, filterFirm, filterDesk, filterUser, level, requestId, null);
		eventID = SUBSCRIPTION_REQUEST_FOR_SOR;
	}
	
	public SubscriptionRequestMessage(DataRecord dataRec) throws Exception
	{
		// fromDataRecord fills eventID from the record first; the check then throws for any other
		// event id.
		super.fromDataRecord(dataRec);
		
		if(eventID != SUBSCRIPTION_REQUEST_FOR_SOR)
		{
			throw new Exception("SubscriptionRequestMessage constructor. Invalid eventID in data record: " + dataRec);
		}
	}
	
	@Override
	public DataRecord toDataRecord()
	{
		DataRecord dataRec = super.toDataRecord();
		// EVENT_ID is written again after the superclass conversion, so the record carries this
		// class's event id.
		dataRec.setAttribute("EVENT_ID", eventID);
		return dataRec;
	}
}

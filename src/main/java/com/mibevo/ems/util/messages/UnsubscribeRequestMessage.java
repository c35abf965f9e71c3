package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitlementLevel;
import com.mibevo.ems.util.Entitlements.FDUSubscriptionImpl;
import com.mibevo.ems.util.constants.EntitlementConstants;

/** Class represents an unsubscribe request message. */
public class UnsubscribeRequestMessage extends FDUSubscriptionImpl implements EMSConstants{
	
	//constructor for a new request
	public UnsubscribeRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk,
			String filterUser,EntitlementLevel level, String requestId) {
		super(resName, user, filterFirm, filterDesk, filterUser, level, requestId);
		// Set after the superclass constructor so 10002 is the value kept; the DataRecord
		// constructor accepts only this id.
		eventID = UNSUBSCRIBE_REQUEST_FOR_SOR;
	}

	public UnsubscribeRequestMessage(EntitlementConstants.TradeResources resName, String user, String filterFirm, String filterDesk,
			String filterUser, String requestId) {
		super(resName, user, filterFirm, filterDesk, filterUser, requestId);
		eventID = UNSUBSCRIBE_REQUEST_FOR_SOR;
	}

	public UnsubscribeRequestMessage (DataRecord dataRec) throws Exception {
		// The superclass reads eventID and the shared fields from the record, so the id check must
		// follow it.
		super.fromDataRecord(dataRec);		
		if (eventID != UNSUBSCRIBE_REQUEST_FOR_SOR) 
			throw new Exception ("UnsubscribeRequestMessage constructor. Invalid eventID in data record: " + dataRec);
	}

	//create a data record with event ID and the meta data fields from super class
	@Override
	public DataRecord toDataRecord() {

		DataRecord dataRec = super.toDataRecord();  //creates the data record with the meta fields
		dataRec.setAttribute("EVENT_ID", eventID);
		return dataRec;
	}
}

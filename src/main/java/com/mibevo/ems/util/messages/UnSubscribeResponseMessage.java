/*
 * Carries the outcome of an unsubscribe request: its subscription id, an esubscriptionStatus, an
 * optional reason text, and the user and filter values. A message is built directly or from a
 * DataRecord whose EVENT_ID must equal UNSUBSCRIBE_RESPONSE_FROM_SOR. toDataRecord writes the keys
 * that this constructor reads.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;

/** Class represents an unsubscribe response message. */
public class UnSubscribeResponseMessage implements EMSConstants {

	protected int eventID = 0;

	private String  subscriptionID;
	private esubscriptionStatus eStatus;
	private String reason;

	private String user;
	private String filterFirm;      
	private String filterDesk;      
	private String filterUser;

	public UnSubscribeResponseMessage(esubscriptionStatus status, String user, String filterFirm, String filterDesk, String filterUser
			, String requestId)	{
		eventID = UNSUBSCRIBE_RESPONSE_FROM_SOR;
		this.eStatus = status;
		this.subscriptionID = requestId;
		this.user           = user;
		this.filterFirm     = filterFirm;
		this.filterDesk     = filterDesk;
		this.filterUser     = filterUser;

		// Only a SORReject status gets a default reason; any other status leaves reason null until
		// setReason is called.
		if (status == esubscriptionStatus.SORReject) 
			this.reason = "Unsubscribe rejected";

	}

	public UnSubscribeResponseMessage(DataRecord  dataRec) throws Exception {
		// parseInt throws NumberFormatException when EVENT_ID is missing or not numeric, before
		// the event check runs.
		eventID = Integer.parseInt( dataRec.getAttribute("EVENT_ID") );
		if (eventID != UNSUBSCRIBE_RESPONSE_FROM_SOR) 
			throw new Exception ("UnSubscribeResponseMessage constructor. Invalid eventID in data record: " + dataRec);

		subscriptionID = dataRec.getAttribute("SubscriptionID");		
		// STATUS must be the exact name of an esubscriptionStatus constant; a missing or unknown
		// value makes the constructor throw.
		eStatus = esubscriptionStatus.valueOf( dataRec.getAttribute("STATUS"));
		// The reason travels under the Text key, matching the key toDataRecord writes it under.
		reason = dataRec.getAttribute("Text");

		user = dataRec.getAttribute("UserID");
		filterFirm = dataRec.getAttribute("filterFirm");
		filterDesk = dataRec.getAttribute("filterDesk");
		filterUser = dataRec.getAttribute("filterUser");
	}

	public void          setSubscriptionID(String requestId) { subscriptionID = requestId; }	
	public void          setStatus(esubscriptionStatus status)     { eStatus = status; } 
	public void          setReason(String text)              { reason = text;	}

	public String        getSubscriptionID()     { return subscriptionID; }
	public esubscriptionStatus    getStatus()            { return eStatus; }		
	public String        getFilterDesk()        {return filterDesk;}
	public String        getFilterFirm()        {return filterFirm;}
	public String        getFilterUser()        {return filterUser;}
	public String        getUser()              {return user;}
	public String        getReason()            { return reason; }

	public DataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();

		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("STATUS", eStatus);
		dataRec.setAttribute("Text", reason);

		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);

		return dataRec;
	}
}

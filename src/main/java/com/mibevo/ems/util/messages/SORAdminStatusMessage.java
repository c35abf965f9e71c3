/*
 * Carries a request status as a message that converts to and from a DataRecord. The field
 * constructor fixes the event id at 2073 and leaves status NotSet until setStatus is called. The
 * DataRecord constructor rejects any other event id and reads the same attribute keys that
 * toDataRecord writes, so a record produced here parses back.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;

public class SORAdminStatusMessage implements EMSConstants
{
	protected int eventID = 0;
	private String subscriptionID;
	private String sourceEventId;
	private eRequestStatus status = eRequestStatus.NotSet;
	private String text;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	
	public SORAdminStatusMessage(String user, String filterFirm, String filterDesk, String filterUser, String requestId, String sourceEventId)
	{
		// The DataRecord constructor accepts only this same value.
		eventID = 2073; 	
		// The request id is kept as the subscription id and written under SubscriptionID.
		this.subscriptionID = requestId;
		this.sourceEventId = sourceEventId;
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
	}
	
	public SORAdminStatusMessage(DataRecord dataRec) throws Exception
	{
		// parseInt throws NumberFormatException when EVENT_ID is missing or not numeric, before
		// the event id check runs.
		eventID = Integer.parseInt(dataRec.getAttribute("EVENT_ID"));
		if(eventID != 2073)
		{
			throw new Exception("SORAdminStatusMessage constructor. Invalid eventID in data record: " + dataRec);
		}
		
		this.subscriptionID = dataRec.getAttribute("SubscriptionID");
		this.sourceEventId = dataRec.getAttribute("UNIQUE_ID");
		// A missing STATUS keeps the NotSet default; a name that matches no constant makes valueOf
		// throw IllegalArgumentException.
		String strStatus = dataRec.getAttribute("STATUS");
		if(strStatus != null)
			this.status = eRequestStatus.valueOf(strStatus);
		this.text = dataRec.getAttribute("Text");
		this.user = dataRec.getAttribute("UserID");
		this.filterFirm = dataRec.getAttribute("filterFirm");
		this.filterDesk = dataRec.getAttribute("filterDesk");
		this.filterUser = dataRec.getAttribute("filterUser");
	}
	
	public void setSubscriptionID(String requestId)
	{
		this.subscriptionID = requestId;
	}
	
	public void setSourceEventID(String sourceId)
	{
		this.sourceEventId = sourceId;
	}
	
	public void setStatus(eRequestStatus status)
	{
		this.status = status;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public String getSubscriptionID()
	{
		return this.subscriptionID;
	}
	
	public String getSourceEventID()
	{
		return this.sourceEventId;
	}
	
	public eRequestStatus getStatus()
	{
		return this.status;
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
	
	public String getText()
	{
		return this.text;
	}
	
	public DataRecord toDataRecord()
	{
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UNIQUE_ID", sourceEventId);
		// STATUS is written with toString and read back with valueOf in the DataRecord
		// constructor.
		dataRec.setAttribute("STATUS", status.toString());
		dataRec.setAttribute("Text", text);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		return dataRec;
	}
}

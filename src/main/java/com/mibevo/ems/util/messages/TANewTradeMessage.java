/*
 * Carries new executions for trade averaging to a subscriber chosen by user and firm, desk and
 * user filters, implementing FDUSubscription itself rather than through a base class. toDataRecord
 * writes EVENT_ID, the filters and 1-based numbered execution pairs. The DataRecord constructor
 * reads those back, rejects any other event id and derives the entitlement level again from the
 * filters, since the level is not serialized. The resource type is fixed to TradeAveraging.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitlementLevel;
import com.mibevo.ems.util.Entitlements.FDUSubscription;
import com.mibevo.ems.util.constants.EntitlementConstants;

import java.util.Collection;
import java.util.HashMap;

public class TANewTradeMessage implements FDUSubscription, EMSConstants
{
	protected int			eventID = 0;
	private	String			user;
	private	String			filterFirm;
	private	String			filterDesk;	
	private	String			filterUser;
	
	private EntitlementConstants.TradeResources	resType = EntitlementConstants.TradeResources.TradeAveraging;
	private	EntitlementLevel level;
	/**
	 * Not written by toDataRecord, so a message rebuilt from a record holds null here until
	 * setSubscriptionID is called.
	 */
	private String			subscritpionId;
	
	private HashMap<String, String> hmExecReports = new HashMap<String, String>();
	
	public TANewTradeMessage(String user, String filterFirm, String filterDesk, String filterUser)
	{
		eventID = AVG_NEW_TRADE_FROM_SOR;
		this.user       = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		deriveEntitlementLevel();
		return;		
	}

	public TANewTradeMessage(DataRecord dataRec) throws Exception
	{
		// EVENT_ID must be a parsable integer, or parseInt throws NumberFormatException before the
		// event check.
		eventID = Integer.parseInt(dataRec.getAttribute("EVENT_ID"));
		if(this.eventID == AVG_NEW_TRADE_FROM_SOR)
		{
			this.user       = dataRec.getAttribute("UserID");
			this.filterFirm = dataRec.getAttribute("filterFirm");
			this.filterDesk = dataRec.getAttribute("filterDesk");
			this.filterUser = dataRec.getAttribute("filterUser");
			deriveEntitlementLevel();

			String execId     = "";
			String execReport = "";
			// Reads suffixes 1 through count inclusive, matching the numbering in toDataRecord,
			// and skips pairs whose id is empty.
			int count = Integer.parseInt(dataRec.getAttribute("EXECUTION_REPORT_COUNT"));
			for(int i=1; i<(count+1); i++)
			{
				execId     = dataRec.getAttribute("ORDER_EXEC_REPORT_"+i);
				execReport = dataRec.getAttribute("EXECUTION_REPORT_MESSAGE_"+i);
				if(!execId.equals(""))
					hmExecReports.put(execId, execReport);
			}
		}
		else
		{
			throw new Exception("TANewTradeMessage constructor. Invalid eventID in data record: " + dataRec);
		}
		return;
	}

	/**
	 * Picks the narrowest filter that is present. A user filter wins. Desk counts only when a firm
	 * is also set, so firm=F, desk=D gives DESK, while firm=null, desk=D gives MIBEVO.
	 */
	private void deriveEntitlementLevel()
	{
		if(filterUser != null)
		{
			level = EntitlementLevel.USER;
		}
		else if(filterFirm != null)
		{
			if(filterDesk != null)
				level = EntitlementLevel.DESK;
			else
				level = EntitlementLevel.FIRM;
		}
		else
		{
			level = EntitlementLevel.MIBEVO;
		}
	}

	/**
	 * Unlike the DataRecord constructor, this stores an empty id as well; a repeated id replaces
	 * the earlier report.
	 */
	public void AddExecutionReport(DataRecord dataRecordObj)
	{
		String execId      = dataRecordObj.getAttribute("ORDER_EXEC_REPORT");
		String execReport  = dataRecordObj.getAttribute("EXECUTION_REPORT_MESSAGE");
		hmExecReports.put(execId, execReport);
		return;
	}

	public void AddExecutionReport(String execId, String execReport)
	{
		hmExecReports.put(execId, execReport);
		return;
	}

	public DataRecord toDataRecord()
	{
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);

		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);

		// Indexes follow HashMap iteration order, and the final count tells the reader how many
		// pairs to read.
		int i=0;
		for(String execId : hmExecReports.keySet())
		{
			i++;
			dataRec.setAttribute("ORDER_EXEC_REPORT_"+i, execId);
			dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_"+i, hmExecReports.get(execId));
		}
		dataRec.setAttribute("EXECUTION_REPORT_COUNT", i);
		return dataRec;
	}

	/**
	 * A live view of the map's values, in no fixed order.
	 */
	public Collection<String> getExecutionMessages()
	{
		return hmExecReports.values();
	}

	public void setSubscriptionID(String requestId)
	{
		this.subscritpionId = requestId;
		return;		
	}

	/**
	 * Overrides the level derived from the filters; toDataRecord does not write it, so a rebuilt
	 * message gets the derived level again.
	 */
	public void setLevel(EntitlementLevel aLevel)
	{
		this.level = aLevel;
		return;		
	}

	@Override
	public String getUser()
	{
		return this.user;
	}

	@Override
	public String getFilterDesk()
	{
		return this.filterDesk;
	}

	@Override
	public String getFilterFirm()
	{
		return this.filterFirm;
	}

	@Override
	public String getFilterUser()
	{
		return this.filterUser;
	}

	@Override
	public EntitlementLevel getLevel()
	{
		return this.level;
	}

	@Override
	public EntitlementConstants.TradeResources getResourceType()
	{
		return this.resType;		
	}

	@Override
	public String getSubscriptionID()
	{
		return this.subscritpionId;
	}
}

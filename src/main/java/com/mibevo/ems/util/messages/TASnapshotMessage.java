/*
 * Holds a snapshot of averaging state for one subscription: executions not yet averaged, averaged
 * trades as '#'-joined strings, and executions already placed in an average together with that
 * average's id. The class relies on SnapshotMessage for chunk status and marks a new snapshot
 * SINGLE. toDataRecord writes three numbered groups, each with its own count, and the
 * EMSDataRecord constructor reads them back in the same order. Averaged executions travel as a
 * combined "execId~avgTradeId" value.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;

import java.util.HashMap;

public class TASnapshotMessage extends SnapshotMessage implements EMSConstants
{
	protected int		eventID = 0;
	private	String		subscriptionID;
	/**
	 * Nothing in this class assigns status or text, so the getters return NotSet and the empty
	 * string.
	 */
	private	eAvgStatus	status = eAvgStatus.NotSet;
	private	String		text   = "";
	private	String		user;
	private	String		filterFirm;
	private	String		filterDesk;	
	private	String		filterUser;

	
	/**
	 * Unaveraged executions, keyed by execution id.
	 */
	private HashMap<String, String> hmExecReports          = new HashMap<String, String>();
	/**
	 * Average trade id to the string built by buildAvgTradeString.
	 */
	private HashMap<String, String> hmAvgReports           = new HashMap<String, String>();
	/**
	 * Share keys with hmExecToAvgLookup: both are filled together, so each averaged execution has
	 * an average id for toDataRecord to pair with it.
	 */
	private HashMap<String, String> hmAvergedExecReports   = new HashMap<String, String>();
	private HashMap<String, String> hmExecToAvgLookup      = new HashMap<String, String>();
	
	public TASnapshotMessage(String user, String filterFirm, String filterDesk, String filterUser, String requestId)
	{
		eventID = AVG_TRADE_SNAPSHOT_FROM_SOR;
		subscriptionID = requestId;
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		// A snapshot built here is sent as a single chunk unless changed later.
		super.setChunkStatus(ChunkStatus.SINGLE);
		return;		
	}

	public TASnapshotMessage(EMSDataRecord dataRec) throws Exception
	{
		eventID = Integer.parseInt(dataRec.getAttribute("EVENT_ID"));
		if(this.eventID == AVG_TRADE_SNAPSHOT_FROM_SOR)
		{
			this.subscriptionID = dataRec.getAttribute("SubscriptionID");
			this.user       = dataRec.getAttribute("UserID");
			this.filterFirm = dataRec.getAttribute("filterFirm");
			this.filterDesk = dataRec.getAttribute("filterDesk");
			this.filterUser = dataRec.getAttribute("filterUser");
			// When ChunkStatus is absent the base class value is left as it is; when present it
			// must be an exact ChunkStatus name.
			String status   = dataRec.getAttribute("ChunkStatus");
			if(status != null)
				super.setChunkStatus(ChunkStatus.valueOf(status));
			
			String execId     = "";
			String execReport = "";
			int count = Integer.parseInt(dataRec.getAttribute("EXECUTION_REPORT_COUNT"));
			for(int i=1; i<(count+1); i++)
			{
				execId     = dataRec.getAttribute("ORDER_EXEC_REPORT_"+i);
				execReport = dataRec.getAttribute("EXECUTION_REPORT_MESSAGE_"+i);
				if(!execId.equals(""))
					hmExecReports.put(execId, execReport);
			}

			String avgTradeId = "";
			String avgReport  = "";
			// Each count attribute must be present and numeric, or parseInt throws and
			// construction fails.
			count = Integer.parseInt(dataRec.getAttribute("AVG_TRADE_COUNT"));
			for(int i=1; i<(count+1); i++)
			{
				avgTradeId = dataRec.getAttribute("AVG_TRADE_ID_"+i);
				avgReport  = dataRec.getAttribute("AVGTRADE_REPORT_MESSAGE_"+i);
				if(!avgTradeId.equals(""))
					hmAvgReports.put(avgTradeId, avgReport);
			}

			String execAvgId  = "";
			count = Integer.parseInt(dataRec.getAttribute("AVG_EXECUTION_REPORT_COUNT"));
			for(int i=1; i<(count+1); i++)
			{
				// "E1~A7" splits into execution E1 and average A7; a value with no '~', or with
				// nothing after it, has no index 1 and throws.
				execAvgId = dataRec.getAttribute("AVG_ORDER_EXEC_REPORT_"+i);
				execId     = execAvgId.split("~")[0];
				avgTradeId = execAvgId.split("~")[1];
				execReport = dataRec.getAttribute("AVG_EXECUTION_REPORT_MESSAGE_"+i);
				if(!execId.equals(""))
				{
					hmAvergedExecReports.put(execId, execReport);
					hmExecToAvgLookup.put(execId, avgTradeId);
				}
			}
			
		}
		else
		{
			throw new Exception("TASnapshotMessage constructor. Invalid eventID in data record: " + dataRec);
		}
		return;
	}

	public String getUser()
	{
		return this.user;
	}

	public String getFilterFirm()
	{
		return this.filterFirm;
	}

	public String getFilterDesk()
	{
		return this.filterDesk;
	}

	public String getFilterUser()
	{
		return this.filterUser;
	}

	public String getSubscriptionID()
	{
		return this.subscriptionID;
	}

	public eAvgStatus getStatus()
	{
		return this.status;
	}

	public String getText()
	{
		return this.text;
	}

	public void setSubscriptionID(String requestId)
	{
		this.subscriptionID = requestId;
		return;		
	}

	/**
	 * These getters return the live maps, so callers' edits are serialized by toDataRecord.
	 */
	public HashMap<String, String> getUnaveragedTrades()
	{
		return hmExecReports;
	}

	public HashMap<String, String> getAveragedTrades()
	{
		return hmAvgReports;
	}	

	public HashMap<String, String> getAveragedExecutions()
	{
		return hmAvergedExecReports;
	}

	public HashMap<String, String> getExecToAvgLookupMap()
	{
		return hmExecToAvgLookup;
	}	

	/**
	 * The string is built before the key is checked, and an empty key discards it.
	 */
	public void addAverageTrade(DataRecord dataRecordObj)
	{
		String  key       = dataRecordObj.getAttribute("AVG_TRADE_ID");
		String avgReport = buildAvgTradeString(dataRecordObj);
		if(!key.equals(""))
			hmAvgReports.put(key, avgReport);
	}

	public void addExecutions(DataRecord dataRecordObj)
	{
		String key        = dataRecordObj.getAttribute("ORDER_EXEC_REPORT");
		String execReport = dataRecordObj.getAttribute("EXECUTION_REPORT_MESSAGE");
		if(!key.equals(""))
			hmExecReports.put(key, execReport);
	}

	/**
	 * Writing both maps together keeps the pair lookup complete for toDataRecord.
	 */
	public void addAveragedExecutions(String avgTradeId, String execId, String execReport)
	{
		if(!execId.equals(""))
		{
			hmAvergedExecReports.put(execId, execReport);
			hmExecToAvgLookup.put(execId, avgTradeId);
		}
	}	

	// build the avg trade details in string format
	public String buildAvgTradeString(DataRecord dataRecordObj)
	{
		// Every attribute is followed by '#', and a final blank field closes the string; a null
		// attribute would appear as the text null.
		StringBuilder value = new StringBuilder();
		
		value.append(dataRecordObj.getAttribute("AVG_TRADE_ID")).append("#");
		value.append(dataRecordObj.getAttribute("CCY_PAIR")).append("#");
		value.append(dataRecordObj.getAttribute("SIDE")).append("#");
		value.append(dataRecordObj.getAttribute("CCY1_AMT")).append("#");
		value.append(dataRecordObj.getAttribute("CCY2_AMT")).append("#");
		value.append(dataRecordObj.getAttribute("AVG_RATE")).append("#");
		value.append(dataRecordObj.getAttribute("ACCOUNT_ID")).append("#");
		value.append(dataRecordObj.getAttribute("PRIME_BROKER_ID")).append("#");
		value.append(dataRecordObj.getAttribute("TRADE_DATE")).append("#");
		value.append(dataRecordObj.getAttribute("VALUE_DATE")).append("#");
		value.append(dataRecordObj.getAttribute("STATUS")).append("#");
		value.append(dataRecordObj.getAttribute("Text")).append("#");
		value.append(dataRecordObj.getAttribute("EXEC_ID_LIST")).append("#");
		value.append(" #");
		
		return value.toString();
	}

	public EMSDataRecord toDataRecord()
	{
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);

		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);

		int i=0;
		for(String execId : hmExecReports.keySet())
		{
			i++;
			dataRec.setAttribute("ORDER_EXEC_REPORT_"+i, execId);
			dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_"+i, hmExecReports.get(execId));
		}
		dataRec.setAttribute("EXECUTION_REPORT_COUNT", i);

		// The same numbering scheme as the execution loop, under separate attribute names and its
		// own count.
		int j=0;
		for(String avgId : hmAvgReports.keySet())
		{
			j++;
			dataRec.setAttribute("AVG_TRADE_ID_"+j, avgId);
			dataRec.setAttribute("AVGTRADE_REPORT_MESSAGE_"+j, hmAvgReports.get(avgId));
		}
		dataRec.setAttribute("AVG_TRADE_COUNT", j);
		
		int k=0;
		String execAvgId = "";
		for(String execId : hmAvergedExecReports.keySet())
		{
			k++;
			// Joins id and average id with '~', the separator the constructor splits on.
			execAvgId =  execId +"~"+hmExecToAvgLookup.get(execId);
			dataRec.setAttribute("AVG_ORDER_EXEC_REPORT_"+k, execAvgId);
			dataRec.setAttribute("AVG_EXECUTION_REPORT_MESSAGE_"+k, hmAvergedExecReports.get(execId));
		}
		dataRec.setAttribute("AVG_EXECUTION_REPORT_COUNT", k);
		// The enum name is written so that ChunkStatus.valueOf in the constructor can read it
		// back.
		dataRec.setAttribute("ChunkStatus", super.getChunkStatus().toString());
		return dataRec;
	}
}

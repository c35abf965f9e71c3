/*
 * Carries a request to average a set of FX executions into one trade, holding the pair, side,
 * amounts, rate, account, prime broker, dates, status and the executions themselves. The
 * DataRecord constructor reads back the same attribute names that toDataRecord writes, including
 * 1-based numbered pairs of execution id and report text, counted by EXECUTION_REPORT_COUNT.
 * Execution reports sit in a map keyed by execution id. AddExecutionReport keeps two
 * comma-separated strings, of ids and of id=owner pairs, in step with that map. The owner map is
 * rebuilt lazily from the owner string rather than serialized.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitlementLevel;
import com.mibevo.ems.util.Entitlements.FDUSubscriptionImpl;
import com.mibevo.ems.util.constants.EntitlementConstants;
import com.ibm.icu.text.DateFormat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class TAAvgTradeRequestMessage extends FDUSubscriptionImpl implements EMSConstants
{
	/**
	 * Execution id to raw report text; filled by the DataRecord constructor or AddExecutionReport
	 * and written out as numbered attributes by toDataRecord.
	 */
	private HashMap<String, String> hmExecReports           = new HashMap<String, String>();
	/**
	 * Cache parsed from execOwnerList on first use; it is never written to the record, so after
	 * deserialization it is rebuilt from the string.
	 */
	private HashMap<String, String> hmOwnerExecutionLookup  = new HashMap<String, String>();
	
	private String      ccyPair;
	private String      side;
	private String      dealtCcy;
	private BigDecimal  ccy1Amt  = new BigDecimal(0);
	private BigDecimal  ccy2Amt  = new BigDecimal(0);
	private double      avgRate  = 0.0;
	private String      accountID;
	private String      primeBrokerID;
	/**
	 * Defaults to construction time; the DataRecord constructor replaces it only when TRADE_DATE
	 * is present, and the same holds for valueDate.
	 */
	private Date        tradeDate = new Date(System.currentTimeMillis());
	private Date        valueDate = new Date(System.currentTimeMillis());
	private eAvgStatus  status    = eAvgStatus.NotSet;
	private String      text;
	/**
	 * Starting empty lets AddExecutionReport tell the first id from later ones, which need a
	 * leading comma.
	 */
	private String		execIdList    = "";
	private String      execOwnerList = "";
	private String      apiAverage    = "";
	
	public String avgTradeId;
	
	/**
	 * Both constructors pass the TradeAveraging resource to the base and fix eventID, so a record
	 * written by toDataRecord passes the check in the DataRecord constructor.
	 */
	public TAAvgTradeRequestMessage(String user, String filterFirm, String filterDesk, String filterUser, EntitlementLevel level, String requestId)
	{
		super(EntitlementConstants.TradeResources.TradeAveraging, user, filterFirm, filterDesk, filterUser, level, requestId);
		eventID  = AVG_TRADE_REQ_FOR_SOR;
		return;
	}

	public TAAvgTradeRequestMessage(String user, String filterFirm, String filterDesk, String filterUser, String requestId)
	{
		super(EntitlementConstants.TradeResources.TradeAveraging, user, filterFirm, filterDesk, filterUser, requestId);
		eventID  = AVG_TRADE_REQ_FOR_SOR;
		return;
	}

	public TAAvgTradeRequestMessage(DataRecord dataRec) throws Exception
	{
		// The base must fill eventID before the check below can accept or reject the record.
		super.fromDataRecord(dataRec);
		if(this.eventID == AVG_TRADE_REQ_FOR_SOR)
		{
			avgTradeId = dataRec.getAttribute("AVG_TRADE_ID");
			ccyPair    = dataRec.getAttribute("CCY_PAIR");
			side       = dataRec.getAttribute("SIDE");
			dealtCcy   = dataRec.getAttribute("ORDER_DEALT_CURRENCY");
			// Each amount must be present and numeric, otherwise the BigDecimal constructor throws
			// and the whole construction fails.
			ccy1Amt    = new BigDecimal(dataRec.getAttribute("CCY1_AMT"));
			ccy2Amt    = new BigDecimal(dataRec.getAttribute("CCY2_AMT"));
			avgRate    = Double.parseDouble(dataRec.getAttribute("AVG_RATE"));
			accountID  = dataRec.getAttribute("ACCOUNT_ID");
			primeBrokerID = dataRec.getAttribute("PRIME_BROKER_ID");
			String strTradeDate  = dataRec.getAttribute("TRADE_DATE");
			String strValueDate  = dataRec.getAttribute("VALUE_DATE");
			if(strTradeDate != null)
				tradeDate = DateFormat.getDateInstance(DateFormat.LONG).parse(strTradeDate);
			if(strValueDate != null)
				valueDate = DateFormat.getDateInstance(DateFormat.LONG).parse(strValueDate);
			
			if(dataRec.getAttribute("STATUS") != null)
				status = eAvgStatus.valueOf(dataRec.getAttribute("STATUS"));
			text  = dataRec.getAttribute("Text");
			execIdList = dataRec.getAttribute("EXEC_ID_LIST");
			execOwnerList = dataRec.getAttribute("EXEC_OWNER_LIST");
			apiAverage    = dataRec.getAttribute("API_ORDER");
			
			String execId     = "";
			String execReport = "";
			// Reports are numbered from 1 to count inclusive; with a count of 2, suffixes _1 and
			// _2 are read, and entries with an empty id are dropped.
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
			throw new Exception("TAAvgTradeRequestMessage constructor. Invalid eventID in data record: " + dataRec);
		}
		return;
	}

	/**
	 * Returns the live map, so changes made by a caller show up in toDataRecord.
	 */
	public HashMap<String, String> getExecutionList()
	{
		return this.hmExecReports;	
	}

	/**
	 * Parses pairs such as "E1=ownerA,E2=ownerB" into {E1: ownerA, E2: ownerB}, dropping pieces
	 * without exactly one '='. An empty owner string splits to one empty piece, so the map stays
	 * empty and every call parses again. The live map is returned.
	 */
	public HashMap<String, String> getOwnerExecutionList()
	{
		if(hmOwnerExecutionLookup.isEmpty())
		{
			String[] ownerList = this.execOwnerList.split(",");
			for(int k=0; k < ownerList.length; k++)
			{
				String[] keyVal = ownerList[k].split("=");
				if(keyVal.length == 2)
				{
					String key   = keyVal[0];
					String value = keyVal[1];
					hmOwnerExecutionLookup.put(key, value);
				}
			}
		}
		return hmOwnerExecutionLookup;	
	}

	public void setPrimeBroker(String pbId)
	{
		primeBrokerID = pbId;
	}	

	public String getPrimeBroker()
	{
		return primeBrokerID;
	}

	public void setAccount(String acctId)
	{
		accountID = acctId;
	}

	public String getAccount()
	{
		return accountID;
	}

	public void setccyPair(String symbol)
	{
		ccyPair = symbol;
	}

	public String getCcyPair()
	{
		return ccyPair;
	}

	public void setSide(String side)
	{
		this.side = side;
	}

	public String getSide()
	{
		return side;
	}

	public void setDealtCcy(String ccy)
	{
		dealtCcy = ccy;
	}

	public String getDealtCcy()
	{
		return dealtCcy;
	}

	public void setCcy1Amt(BigDecimal ccy1Amt)
	{
		this.ccy1Amt = ccy1Amt;
	}

	public BigDecimal getCcy1Amt()
	{
		return ccy1Amt;
	}

	public void setCcy2Amt(BigDecimal ccy2Amt)
	{
		this.ccy2Amt = ccy2Amt;
	}

	public BigDecimal getCcy2Amt()
	{
		return ccy2Amt;
	}

	public void setAvgRate(double avgRate)
	{
		this.avgRate = avgRate;
	}

	public double getAvgRate()
	{
		return avgRate;
	}
	
	public void setTradeDate(Date dtTradedate)
	{
		this.tradeDate= dtTradedate;
	}

	public Date getTradeDate()
	{
		return tradeDate;
	}

	public void setValueDate(Date dtValueDate)
	{
		this.valueDate = dtValueDate;
	}	

	public Date getValueDate()
	{
		return valueDate;
	}	

	public void setStatus(eAvgStatus status)
	{
		this.status = status;
	}

	public eAvgStatus getStatus()
	{
		return status;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return this.text;
	}

	public void setExecIdList(String strList)
	{
		this.execIdList = strList;
	}

	public String getExecIdList()
	{
		return this.execIdList;
	}

	public void setExecOwnerList(String strList)
	{
		this.execOwnerList = strList;
	}

	public String getExecOwnerList()
	{
		return this.execOwnerList;
	}

	public void setApAverage(String apiVal)
	{
		this.apiAverage = apiVal;
	}

	public String getApiAverage()
	{
		return this.apiAverage;
	}

	/**
	 * True only for "Y" in either case; null or any other value gives false.
	 */
	public boolean isApiAverage()
	{
		if(getApiAverage()!=null&&getApiAverage().equalsIgnoreCase("Y"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Takes the owner from field index 23 of the '#'-separated report, so a report with fewer than
	 * 24 fields throws before anything is stored. A repeated key replaces the map entries but is
	 * appended again to both strings.
	 */
	public void AddExecutionReport(DataRecord dataRecordObj)
	{
		String  key        = dataRecordObj.getAttribute("ORDER_EXEC_REPORT");
		String  execReport = dataRecordObj.getAttribute("EXECUTION_REPORT_MESSAGE");
	
		String[] fieldList = execReport.split("#");
		String owner    = fieldList[23];
		// The getter first reads in the owners of execOwnerList, which it skips once the map holds any.
		getOwnerExecutionList().put(key, owner);
		hmExecReports.put(key, execReport);
		
		// maintain a lookup list by ID
		if(execIdList.equals(""))
			execIdList = key;
		else
			execIdList = execIdList + "," + key;
		
		// maintain a look up list by owner
		if(execOwnerList.equals(""))
			execOwnerList = key+"="+owner;
		else
			execOwnerList = execOwnerList + "," + key+"="+owner;
	}

	/**
	 * The base attributes go in first, then this class adds its own fields to the same record.
	 */
	@Override
	public DataRecord toDataRecord()
	{
		DataRecord dataRec = super.toDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("AVG_TRADE_ID", avgTradeId);
		dataRec.setAttribute("CCY_PAIR", ccyPair);
		dataRec.setAttribute("SIDE", side);
		dataRec.setAttribute("ORDER_DEALT_CURRENCY", dealtCcy);
		dataRec.setAttribute("CCY1_AMT", ccy1Amt);
		dataRec.setAttribute("CCY2_AMT", ccy2Amt);
		dataRec.setAttribute("AVG_RATE", avgRate);
		dataRec.setAttribute("ACCOUNT_ID", accountID);
		dataRec.setAttribute("PRIME_BROKER_ID", primeBrokerID);
		// A null date is omitted, so after a round trip it comes back as the reader's construction
		// time.
		if(tradeDate!= null)
			dataRec.setAttribute("TRADE_DATE", DateFormat.getDateInstance(DateFormat.LONG).format(tradeDate));
		if(valueDate != null)
			dataRec.setAttribute("VALUE_DATE", DateFormat.getDateInstance(DateFormat.LONG).format(valueDate));
		dataRec.setAttribute("STATUS", status);
		dataRec.setAttribute("Text", text);
		dataRec.setAttribute("EXEC_ID_LIST", execIdList);
		dataRec.setAttribute("EXEC_OWNER_LIST", execOwnerList);
		dataRec.setAttribute("API_ORDER", apiAverage);
		// The numbering follows HashMap iteration order, so a given id's index is not fixed;
		// readers rely only on the count.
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
}

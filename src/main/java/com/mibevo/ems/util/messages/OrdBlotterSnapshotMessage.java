/*
 * Collects parent orders, child orders and execution reports as string messages keyed by id, then
 * flattens them into EMSDataRecord attributes for an order blotter snapshot. Callers fill the
 * three message maps with the add methods. For chunked output they also fill the two id-list maps,
 * which link a parent order id to its child ids and a child id to its execution ids. toDataRecord
 * puts everything in one record. toDataRecordChunks splits the parent orders across records and
 * follows the id lists, so each chunk carries only the children and executions of its own parents.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSGUIConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrdBlotterSnapshotMessage extends SnapshotMessage 
{
	private int eventID = 0;
	private String subscriptionID;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	
	/**
	 * Message maps keep insertion order, which fixes the numbering of the emitted messages; a
	 * repeated id replaces the message but keeps its first position.
	 */
	private LinkedHashMap<String, String> hmParentOrders = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> hmChildOrders = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> hmExecReports = new LinkedHashMap<String, String>();
	/**
	 * These link a parent order id to its child ids and a child id to its execution ids; only
	 * toDataRecordChunks reads them.
	 */
	private LinkedHashMap<String, String[]> hmChildOrderList = new LinkedHashMap<String, String[]>();
	private LinkedHashMap<String, String[]> hmExecReportList = new LinkedHashMap<String, String[]>();
	
	public OrdBlotterSnapshotMessage(String user, String filterFirm, String filterDesk, String filterUser, String subscriptionID)
	{
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		this.subscriptionID = subscriptionID;
		eventID = EMSGUIConstants.ORDER_BLOTTER_SNAPSHOT;
		super.setChunkStatus(ChunkStatus.SINGLE);
	}
	
	/**
	 * Add a parent order to the order book snapshot
	 * @param parentOrderId
	 * @param message
	 */
	public void addParentOrder(String parentOrderId, String message)
	{
		hmParentOrders.put(parentOrderId, message);
	}
	
	/**
	 * Add a child order
	 * @param childOrderId
	 * @param message
	 */
	public void addChildOrder(String childOrderId, String message)
	{
		hmChildOrders.put(childOrderId, message);
	}
	
	/**
	 * Add an execution report
	 * @param execId
	 * @param message
	 */
	public void addExecutionReport(String execId, String message)
	{
		hmExecReports.put(execId, message);
	}
	
	/** 
	 * Convert to EMSDataRecord
	 */
	public EMSDataRecord toDataRecord()
	{
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		
		// Messages are numbered from 1 in insertion order, so three parents give
		// PARENT_ORDER_MESSAGE_1 to _3 and PARENT_ORDER_COUNT 3, while an empty map gives count 0
		// and no message attributes. Children and executions are written the same way, with no
		// grouping by parent.
		int parentOrdCnt = 0;
		for(String parentOrderId : hmParentOrders.keySet())
		{
			parentOrdCnt++;
			dataRec.setAttribute("PARENT_ORDER_MESSAGE_" + parentOrdCnt, hmParentOrders.get(parentOrderId));
		}
		dataRec.setAttribute("PARENT_ORDER_COUNT", parentOrdCnt);
		
		int childOrdCnt = 0;
		for(String childOrderId : hmChildOrders.keySet())
		{
			childOrdCnt++;
			dataRec.setAttribute("CHILD_ORDER_MESSAGE_" + childOrdCnt, hmChildOrders.get(childOrderId));
		}
		dataRec.setAttribute("CHILD_ORDER_COUNT", childOrdCnt);
		
		int execCnt = 0;
		for(String execId : hmExecReports.keySet())
		{
			execCnt++;
			dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_" + execCnt, hmExecReports.get(execId));
		}
		dataRec.setAttribute("EXECUTION_REPORT_COUNT", execCnt);
		
		dataRec.setAttribute("ChunkStatus", super.getChunkStatus().toString());
		return dataRec;
	}
	
	/**
	 * Return an array of datachunks. Each Data Record will represent one chunk.
	 * @return
	 */
	public ArrayList<EMSDataRecord> toDataRecordChunks(int nMaxParentRecords)
	{
		ArrayList<EMSDataRecord> alDatachunks = new ArrayList<EMSDataRecord>();
		ArrayList<String> alParentOrders = new ArrayList<String>();
		// A non-positive limit falls back to 1000 parent orders per chunk.
		if(nMaxParentRecords <= 0)
			nMaxParentRecords = 1000;
		int nTotalOrders = hmParentOrders.size();
		int nCurrentOrderNo = 1;
		
		// Chunks are rounded up: 2500 orders at 1000 per chunk give 3 chunks of 1000, 1000 and 500,
		// and 2000 give 2. With no orders there is one SINGLE chunk with PARENT_ORDER_COUNT 0.
		int nTotalChunks = Math.max(1, (nTotalOrders + nMaxParentRecords - 1) / nMaxParentRecords);
		// Header attributes shared by every chunk are set once here and copied into each chunk
		// record.
		EMSDataRecord parentRec = new EMSDataRecord();
		EMSDataRecord dataRec = null;
		
		LinkedHashMap<String, String> hmTmpParentOrders = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> hmTmpChildorders = new LinkedHashMap<String, String>();
		
		parentRec.setAttribute("EVENT_ID", eventID);
		parentRec.setAttribute("SubscriptionID", subscriptionID);
		parentRec.setAttribute("UserID", user);
		parentRec.setAttribute("filterFirm", filterFirm);
		parentRec.setAttribute("filterDesk", filterDesk);
		parentRec.setAttribute("filterUser", filterUser);
		parentRec.setAttribute("SNAPSHOT_SIZE", nTotalChunks);
		
		// Parent messages are copied into a list so chunks can take them by position;
		// nCurrentOrderNo is a 1-based cursor that carries over from one chunk to the next.
		for(String parentOrderId : hmParentOrders.keySet())
		{
			alParentOrders.add(hmParentOrders.get(parentOrderId));
		}
		
		for(int nChunkNo=1; nChunkNo<=nTotalChunks; nChunkNo++)
		{
			dataRec = (EMSDataRecord) parentRec.copy();
			
			// With one chunk the status is SINGLE; otherwise the first is FIRST, the last LAST and
			// the rest MIDDLE, so 3 chunks give FIRST, MIDDLE, LAST.
			if(nTotalChunks == 1)
			{
				dataRec.setAttribute("ChunkStatus", ChunkStatus.SINGLE.toString());
			}
			else if(nChunkNo == 1)
			{
				dataRec.setAttribute("ChunkStatus", ChunkStatus.FIRST.toString());
			}
			else if(nChunkNo == nTotalChunks)
			{
				dataRec.setAttribute("ChunkStatus", ChunkStatus.LAST.toString());
			}
			else
			{
				dataRec.setAttribute("ChunkStatus", ChunkStatus.MIDDLE.toString());
			}
			
			dataRec.setAttribute("SNAPSHOT_MSG_NO", nChunkNo);
			
			// add parent orders
			int parentOrdCnt = 0; 
			String orderId = "";
			String parentMsg = "";
			hmTmpParentOrders.clear();
			// Numbering restarts at 1 in each chunk: with 2500 orders at 1000 per chunk, orders
			// 2001 to 2500 become PARENT_ORDER_MESSAGE_1 to _500 of the third chunk.
			for(int j=1; j<=nMaxParentRecords && nCurrentOrderNo <= nTotalOrders; j++)
			{
				parentMsg = alParentOrders.get(nCurrentOrderNo-1);
				// The child lookup below uses the order id parsed from the message, not the key
				// the message was added under, so these must match for children to be found.
				ParentOrderMessage parentOrdMsg = new ParentOrderMessage(parentMsg);
				orderId = parentOrdMsg.getOrderId();
				hmTmpParentOrders.put(orderId, parentMsg);
				nCurrentOrderNo++;
				
				parentOrdCnt++;
				dataRec.setAttribute("PARENT_ORDER_MESSAGE_" + parentOrdCnt, parentMsg);
			}
			dataRec.setAttribute("PARENT_ORDER_COUNT", parentOrdCnt);
			
			// add child orders
			int childOrdCnt = 0;
			String childMsg = "";
			hmTmpChildorders.clear();
			// Children are gathered only for this chunk's parents through hmChildOrderList.
			// CHILD_ORDER_COUNT is written only once some parent has a child list, so a chunk
			// without one has no such attribute.
			for(String parentOrderId : hmTmpParentOrders.keySet())
			{
				if(hmChildOrderList.containsKey(parentOrderId))
				{
					String[] childIds = hmChildOrderList.get(parentOrderId);
					for(String childOrderId : childIds)
					{
						childOrdCnt++;
						childMsg = hmChildOrders.get(childOrderId);
						hmTmpChildorders.put(childOrderId, childMsg);
						dataRec.setAttribute("CHILD_ORDER_MESSAGE_" + childOrdCnt, childMsg);
					}
					dataRec.setAttribute("CHILD_ORDER_COUNT", childOrdCnt);
				}
			}
			
			int execCnt = 0;
			// Execution reports follow the children collected in this chunk through
			// hmExecReportList, numbered from 1, with EXECUTION_REPORT_COUNT written only when a
			// list is found.
			for(String childId : hmTmpChildorders.keySet())
			{
				if(hmExecReportList.containsKey(childId))
				{
					String[] execIds = hmExecReportList.get(childId);
					for(String execId : execIds)
					{
						execCnt++;
						dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_" + execCnt, hmExecReports.get(execId));
					}
					dataRec.setAttribute("EXECUTION_REPORT_COUNT", execCnt);
				}
			}
			alDatachunks.add(dataRec);
		}
		
		return alDatachunks;
	}
	
	/**
	 * Map of parent order messages
	 * @param parentOrderMap
	 */
	public void addParentOrders(Map<String, String> parentOrderMap)
	{
		hmParentOrders.putAll(parentOrderMap);
	}
	
	/**
	 * Map of child orders for a parent order
	 * @param childOrderMap
	 */
	public void addChildOrders(Map<String, String> childOrderMap)
	{
		hmChildOrders.putAll(childOrderMap);
	}
	
	/**
	 * Map of executions for a child order
	 * @param executionMap
	 */
	public void addExecutions(HashMap<String, String> executionMap)
	{
		hmExecReports.putAll(executionMap);
	}
	
	public void addChildOrderList(Map<String, String[]> childOrderListMap)
	{
		// Each value lists the child order ids for its parent order id; during chunking they are
		// resolved against the child order messages.
		hmChildOrderList.putAll(childOrderListMap);
	}
	
	public void addExecutionList(HashMap<String, String[]> executionListMap)
	{
		hmExecReportList.putAll(executionListMap);
	}
	
}

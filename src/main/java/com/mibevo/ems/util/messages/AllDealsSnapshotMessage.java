/*
 * Builds an all-deals snapshot message. It holds execution reports keyed by execution id, along
 * with the requesting user, the subscription id and the firm, desk and user filters. Reports are
 * added singly or in bulk before toDataRecord flattens everything into an EMSDataRecord. The chunk
 * status is set to SINGLE in the constructor.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSGUIConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AllDealsSnapshotMessage extends SnapshotMessage {

	private int eventID = 0;
	private String subscriptionID;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	/**
	 * Insertion order is kept, so report numbering in toDataRecord follows the order in which ids
	 * were first added. Re-adding an existing id replaces its message but keeps its place.
	 */
	private LinkedHashMap<String, String> hmExecReports = new LinkedHashMap<String, String> ();

	public AllDealsSnapshotMessage(String user, String filterFirm, String filterDesk, String filterUser, String subscriptionID) {
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		this.subscriptionID = subscriptionID;
		eventID = EMSGUIConstants.ALL_DEALS_SNAPSHOT;
		super.setChunkStatus(ChunkStatus.SINGLE);
	}

	public void addExecutionReport(String execId, String message) {
		hmExecReports.put(execId, message);
	}
	public EMSDataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		int execCnt = 0;
		// Reports become EXECUTION_REPORT_MESSAGE_1 up to _n, numbered from 1. For example, two
		// reports give _1 and _2 and a count of 2. With no reports, only EXECUTION_REPORT_COUNT 0
		// is written.
		for (String execId : hmExecReports.keySet()) {
			execCnt++;
			dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_" + execCnt, hmExecReports.get(execId));
		}
		dataRec.setAttribute("EXECUTION_REPORT_COUNT", execCnt);
		dataRec.setAttribute("ChunkStatus", super.getChunkStatus().toString());


		return dataRec;
	}
	/**
	 * Ids already present keep their place and take the new message.
	 */
	public void addExecutions(HashMap<String, String> executionMap) {
		hmExecReports.putAll(executionMap);
	}
}

/*
 * Builds an audit log snapshot request carrying the user, the subscription id and the firm, desk
 * and user filters, optionally narrowed to one parent order. toDataRecord flattens it into an
 * EMSDataRecord; the chunk status is set to SINGLE at construction.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSGUIConstants;

public class AuditLogSnapshotMessage extends SnapshotMessage {

	private int eventID = 0;
	private String subscriptionID;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	private String parentOrderId;


	public AuditLogSnapshotMessage(String user, String filterFirm, String filterDesk, String filterUser, String subscriptionID, String parentOrderId) {
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		this.subscriptionID = subscriptionID;
		eventID = EMSGUIConstants.AUDIT_LOG_SNAPSHOT;
		super.setChunkStatus(ChunkStatus.SINGLE);
		this.parentOrderId = parentOrderId;
	}

	public EMSDataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		// PARENT_ORDER_ID is written only when a parent order id was given. A null id leaves the
		// attribute out of the record instead of storing null.
		if(parentOrderId != null)
			dataRec.setAttribute("PARENT_ORDER_ID", parentOrderId);
	return dataRec;
	}

}

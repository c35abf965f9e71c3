/*
 * Holds one subscription's fields and converts them to and from a DataRecord using fixed attribute
 * names. Some public constructors take an explicit level and others derive it from the filters
 * given; all of them end in init. equals and hashCode cover the resource type, requesting user,
 * three filters and level, but not the subscription ID, parent order ID or event ID. The HashSets
 * in EntitlementsHelper rely on this to detect duplicates.
 */
package com.mibevo.ems.util.Entitlements;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.constants.EntitlementConstants;

public class FDUSubscriptionImpl implements FDUSubscription, EMSConstants {

	/**
	 * The separator placed between fields in toString; it is declared as Object and appended
	 * through its string form.
	 */
	private static final Object DELIM_CHAR = ",";

	private EntitlementConstants.TradeResources resourceType;
	private String user;
	private String filterFirm;
	private String filterDesk;
	private String filterUser;
	private EntitlementLevel level;
	/**
	 * Starts at 0; setEventId and fromDataRecord change it, and toDataRecord writes it as
	 * EVENT_ID.
	 */
	protected int eventID=0;
	//request id of the subscription
	private String subscriptionID;
	
	/**
	 * Optional; toDataRecord writes PARENT_ORDER_ID only when this is non-null.
	 */
	private String parentOrderId;

	/**
	 * Stores the level as given, with no check that it fits the filters.
	 */
	public FDUSubscriptionImpl(EntitlementConstants.TradeResources resourceType, String userID, String filterFirm,
			String filterDesk, String filterUser, EntitlementLevel level, String requestID, String parentOrderID) {
		init(resourceType, userID, filterFirm, filterDesk, filterUser, level, requestID, parentOrderID);
	}

	/**
	 * Derives the level from the most specific filter given. For example, user null, firm "F1",
	 * desk "D1" gives DESK. A desk without a firm is ignored, and with no filters at all the level
	 * is MIBEVO.
	 */
	public FDUSubscriptionImpl(EntitlementConstants.TradeResources resourceType, String userID, String filterFirm,
			String filterDesk, String filterUser, String requestID, String parentOrderID) {

		EntitlementLevel level = EntitlementLevel.NOTSET;
		// A filter user wins even when firm and desk are also set, so user U1 with firm F1 gives
		// USER.
		if (filterUser != null)
			level = EntitlementLevel.USER;
		else if (filterFirm != null) {
			if (filterDesk != null)
				level = EntitlementLevel.DESK;
			else
				level = EntitlementLevel.FIRM;
		} else
			level = EntitlementLevel.MIBEVO;

		init(resourceType, userID, filterFirm, filterDesk, filterUser, level,
				requestID,  parentOrderID);
	}
	
	/**
	 * Same as the explicit-level form, with no parent order ID.
	 */
	public FDUSubscriptionImpl(EntitlementConstants.TradeResources resourceType, String userID, String filterFirm,
			String filterDesk, String filterUser, EntitlementLevel level, String requestID) {
		//call overloaded constructor
		this(resourceType, userID, filterFirm, filterDesk, filterUser, level, requestID, null);
	}
	
	/**
	 * Derives the level from the filters, with no parent order ID.
	 */
	public FDUSubscriptionImpl(EntitlementConstants.TradeResources resourceType, String userID, String filterFirm,
			String filterDesk, String filterUser,  String requestID) {
		//call overloaded constructor
		this(resourceType, userID, filterFirm, filterDesk, filterUser, requestID, null);
	}

	private void init(EntitlementConstants.TradeResources resourceType, String userID, String filterFirm,
			String filterDesk, String filterUser, EntitlementLevel level, String requestID, String parentOrderID) {
		this.resourceType = resourceType;
		this.user = userID;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
		this.level = level;
		this.subscriptionID = requestID;
		this.parentOrderId = parentOrderID;	
	}
	
	/**
	 * Fields stay null and the event ID stays 0 until fromDataRecord or a subclass sets them.
	 */
	protected FDUSubscriptionImpl(){
		
	}
	@Override
	public String getFilterDesk() {
		return filterDesk;
	}

	@Override
	public String getFilterFirm() {
		return filterFirm;
	}

	@Override
	public String getFilterUser() {

		return filterUser;
	}

	@Override
	public EntitlementLevel getLevel() {
		return level;
	}

	@Override
	public EntitlementConstants.TradeResources getResourceType() {
		return resourceType;
	}

	@Override
	public String getUser() {
		return user;
	}
	
	public void setEventId(int val) {
		eventID=val;		
	}
	
	public int getEventId() {
		return eventID;		
	}

	/**
	 * Example: resource type R, user U1, firm F1, the other filters null and level L give
	 * "ResType=R,UserRequesting=U1,Firm=F1,Desk=null,User=null,Level=L,parentOrderId=null".
	 */
	@Override
	public String toString() {
		StringBuilder strBld = new StringBuilder();
		strBld.append("ResType=").append(resourceType).append(DELIM_CHAR)
				.append("UserRequesting=").append(user).append(DELIM_CHAR)
				.append("Firm=").append(filterFirm).append(DELIM_CHAR)
				.append("Desk=").append(filterDesk).append(DELIM_CHAR)
				.append("User=").append(filterUser).append(DELIM_CHAR)
				.append("Level=").append(level).append(DELIM_CHAR)
				.append("parentOrderId=").append(parentOrderId);

		return strBld.toString();
	}
	
	/**
	 * Null filters are written as they are. resourceType and level must be non-null, because their
	 * toString calls would fail otherwise.
	 */
	public DataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		dataRec.setAttribute("ResourceType", resourceType.toString());
		dataRec.setAttribute("EntitlementLevel", level.toString());
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		
		if(parentOrderId != null) {
			dataRec.setAttribute("PARENT_ORDER_ID", parentOrderId);
		}
		return dataRec;
	}
	
	/**
	 * Reverses toDataRecord. Integer.parseInt throws NumberFormatException when EVENT_ID is null
	 * or not numeric. Enum.valueOf matches the constant name exactly, so the round trip relies on
	 * the toString written by toDataRecord returning that name. It returns true whenever it
	 * returns at all.
	 */
	public boolean fromDataRecord(DataRecord dataRec) {
		eventID = Integer.parseInt(dataRec.getAttribute("EVENT_ID"));
		user = dataRec.getAttribute("UserID");
		filterFirm = dataRec.getAttribute("filterFirm");
		filterDesk = dataRec.getAttribute("filterDesk");
		filterUser = dataRec.getAttribute("filterUser");
		resourceType = EntitlementConstants.TradeResources.valueOf(dataRec.getAttribute("ResourceType"));
		level = EntitlementLevel.valueOf(dataRec.getAttribute("EntitlementLevel"));
		subscriptionID = dataRec.getAttribute("SubscriptionID");
		parentOrderId = dataRec.getAttribute("PARENT_ORDER_ID");

		return true;
	}

	/**
	 * A standard 31-multiplier fold over the same six fields that equals compares, with 0 standing
	 * in for each null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((filterDesk == null) ? 0 : filterDesk.hashCode());
		result = prime * result
				+ ((filterFirm == null) ? 0 : filterFirm.hashCode());
		result = prime * result
				+ ((filterUser == null) ? 0 : filterUser.hashCode());
		result = prime * result + ((level == null) ? 0 : level.hashCode());
		result = prime * result
				+ ((resourceType == null) ? 0 : resourceType.hashCode());
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		return result;
	}

	/**
	 * Uses instanceof, so a subclass instance with the same six fields compares equal to a base
	 * instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FDUSubscriptionImpl))
			return false;
		FDUSubscriptionImpl other = (FDUSubscriptionImpl) obj;
		if (filterDesk == null) {
			if (other.filterDesk != null)
				return false;
		} else if (!filterDesk.equals(other.filterDesk))
			return false;
		if (filterFirm == null) {
			if (other.filterFirm != null)
				return false;
		} else if (!filterFirm.equals(other.filterFirm))
			return false;
		if (filterUser == null) {
			if (other.filterUser != null)
				return false;
		} else if (!filterUser.equals(other.filterUser))
			return false;
		if (level == null) {
			if (other.level != null)
				return false;
		} else if (!level.equals(other.level))
			return false;
		if (resourceType == null) {
			if (other.resourceType != null)
				return false;
		} else if (!resourceType.equals(other.resourceType))
			return false;
		if (user == null) {
			if (other.user != null)
				return false;
		} else if (!user.equals(other.user))
			return false;
		return true;
	}
	
	/**
	 * The ID is outside equals and hashCode, so it can change while the subscription sits in a
	 * HashSet without moving it to another bucket.
	 */
	public void setSubscriptionID(String subId) {
		subscriptionID = subId;
	}

	@Override
	public String getSubscriptionID() {
		return subscriptionID;
	}

	public String getParentOrderId() {
		return parentOrderId;
	}
	
}

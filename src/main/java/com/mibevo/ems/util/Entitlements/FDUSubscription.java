/*
 * A read-only view of a subscription: who asked, for which resource type, and with which user,
 * desk and firm filters and level.
 */
package com.mibevo.ems.util.Entitlements;

import com.mibevo.ems.util.constants.EntitlementConstants;

public interface FDUSubscription {
	public EntitlementConstants.TradeResources getResourceType();

	public String getUser();

	public String getFilterUser();

	public String getFilterDesk();

	public String getFilterFirm();

	public EntitlementLevel getLevel();

	public String getSubscriptionID();
}

/*
 * A plain value holder for one user's entitlement to a resource type: the desk and firm it applies
 * to, its entitlement level and its access level. EntitlementsHelper keys it by resource type and
 * user.
 */
package com.mibevo.ems.util.Entitlements;

public class UserEntitlement implements Entitlement {

	private String resourceType;
	private String user;
	private String desk;
	private String firm;
	private EntitlementLevel level;
	private AccessLevel accLevel;

	/**
	 * Stores the arguments as given, so a null firm reaches isValidSubscription, which then
	 * rejects every subscription checked against this entitlement.
	 */
	public UserEntitlement(String resourceType, String user, String desk, String firm,
			EntitlementLevel level, AccessLevel accLevel) {
		this.resourceType = resourceType;
		this.user = user;
		this.desk = desk;
		this.firm = firm;
		this.level = level;
		this.accLevel = accLevel;
	}

	@Override
	public String getDesk() {
		return desk;
	}

	@Override
	public String getFirm() {
		return firm;
	}

	@Override
	public EntitlementLevel getLevel() {
		return level;
	}

	@Override
	public String getResourceType() {
		return resourceType;
	}

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public AccessLevel getAccessLevel() {
		return accLevel;
	}

}

/*
 * Exposes a resource type, owner fields, an EntitlementLevel and an AccessLevel.
 */
package com.mibevo.ems.util.Entitlements;

public interface Entitlement {
	String getResourceType();
	String getUser();
	String getDesk();
	String getFirm();
	EntitlementLevel getLevel();
	AccessLevel getAccessLevel();
}

/*
 * Six scope values, from NOTSET and NONE through USER, DESK, FIRM, MIBEVO.
 */
package com.mibevo.ems.util.Entitlements;

public enum EntitlementLevel {
	NOTSET,
	NONE,
	USER,
	DESK,
	FIRM,
	MIBEVO
}

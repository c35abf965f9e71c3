package com.mibevo.ems.util.references;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mibevo.ems.util.constants.EntitlementConstants;

/**
 * Process-wide cache of reference data keyed by user id, filled from each user's
 * EmsReferenceData. A user is a super user when one of the user's own entitlements to the
 * MibeVoSuperUser resource grants any permission, that is one not empty and not "N".
 */
public class EmsReferenceDataCache {

	private static Map<String, EmsReferenceData> referenceDataCache = new HashMap<String, EmsReferenceData>();

	/**
	 * Replaces the cache; each reference data is filed under every user its entitlements name.
	 * Null or empty input leaves the cache unchanged.
	 */
	public static void populateCache(EmsReferenceData[] referenceDataArray) {
		if (referenceDataArray == null || referenceDataArray.length == 0)
			return;

		Map<String, EmsReferenceData> referenceData = new HashMap<String, EmsReferenceData>();
		for (int i = 0; i < referenceDataArray.length; i++) {
			List<UserEntitlementData> entitlements = referenceDataArray[i].getUserEntitlements();
			if (entitlements == null)
				continue;
			for (UserEntitlementData ent : entitlements) {
				if (ent.getUser() != null)
					referenceData.put(ent.getUser(), referenceDataArray[i]);
			}
		}

		referenceDataCache = referenceData;
	}

	public static boolean isMibeVoSuperUser(String userId) {
		EmsReferenceData referenceData = referenceDataCache.get(userId);
		if (referenceData == null || referenceData.getUserEntitlements() == null)
			return false;

		for (UserEntitlementData ent : referenceData.getUserEntitlements()) {
			if (userId.equals(ent.getUser())
					&& EntitlementConstants.TradeResources.MibeVoSuperUser.getVal().equals(ent.getResource())
					&& (isGranted(ent.getFirmPermission()) || isGranted(ent.getDeskPermission()) || isGranted(ent.getUserPermission())))
				return true;
		}
		return false;
	}

	private static boolean isGranted(String permission) {
		return permission != null && permission.length() > 0 && !permission.equalsIgnoreCase("N");
	}
}

/*
 * Checks EntitlementsHelper against loaded entitlements and reference data: what a desk-level
 * user's subscription sees of orders from its own desk, its own firm and another firm, and which
 * users an order event is routed to. It also checks that only the user whose reference data flags
 * super user passes the check for another firm. The helper is a shared singleton, so every
 * subscription is removed after each test and the reference data cache is refilled in finally.
 */
package com.mibevo.ems.util.Entitlements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.constants.EntitlementConstants.TradeResources;
import com.mibevo.ems.util.references.EmsReferenceData;
import com.mibevo.ems.util.references.EmsReferenceDataCache;
import com.mibevo.ems.util.references.UserEntitlementData;

public class EntitlementsHelperTest {

	/**
	 * getInstance returns the shared helper, so subscriptions added here stay until clear removes
	 * them.
	 */
	private final EntitlementsHelper helper = EntitlementsHelper.getInstance();

	@After
	public void clear() {
		helper.removeAllSubscriptionsFromSOR();
	}

	/**
	 * Builds a read-write OrderBlotter entitlement for the given user, desk, firm and level.
	 */
	private static Entitlement blotter(String user, String desk, String firm, EntitlementLevel level) {
		return new UserEntitlement(TradeResources.OrderBlotter.toString(), user, desk, firm, level, AccessLevel.RW);
	}

	@Test
	public void deskUserSeesOwnDeskAndGetsItsOrderEvents() {
		helper.loadEntitlements(Arrays.asList(blotter("deskUser", "DESK1", "FIRM1", EntitlementLevel.DESK)));
		FDUSubscriptionImpl sub = new FDUSubscriptionImpl(TradeResources.OrderBlotter, "deskUser", "FIRM1", "DESK1", null, "R1");
		// The subscription matches the loaded DESK entitlement, so adding it succeeds.
		assertTrue(helper.addSubscription(sub));

		assertTrue(helper.isVisible(sub, new SimpleEntitledObject("FIRM1", "DESK1", "other")));
		// The same firm on another desk is allowed but not visible at desk level; another firm is
		// not allowed at all.
		assertEquals(EntitlementsHelper.Visibility.ALLOWED_NOT_VISIBLE, helper.getVisibility(sub, new SimpleEntitledObject("FIRM1", "DESK2", "other")));
		assertEquals(EntitlementsHelper.Visibility.NOT_ALLOWED, helper.getVisibility(sub, new SimpleEntitledObject("FIRM2", "DESK1", "other")));

		// Event 2001 on DESK1 goes to the subscribed desk user; the order's owner is not added to
		// the list.
		assertEquals(Arrays.asList("deskUser"), helper.getVisibleSubscriptionUsers(EMSDataRecord.valueOf("{EVENT_ID=2001,FIRM=FIRM1,DESK=DESK1,UserID=owner}")));
		// AllDeals and OrderBlotter are both looked up for a fill; nobody entitled sees another desk's order
		assertEquals(Arrays.asList("owner"), helper.getVisibleSubscriptionUsers(EMSDataRecord.valueOf("{EVENT_ID=2002,FIRM=FIRM1,DESK=DESK2,UserID=owner}")));
		assertTrue(helper.removeSubscription(sub));
		// Once the subscription is removed, the same event matches no subscriptions.
		assertEquals(Collections.emptyList(), helper.getVisibleSubscriptionsForEvent(EMSDataRecord.valueOf("{EVENT_ID=2001,FIRM=FIRM1,DESK=DESK1,UserID=owner}")));
	}

	@Test
	public void onlySuperUserPassesFirmCheck() {
		helper.loadEntitlements(Arrays.asList(blotter("plainUser", "DESK1", "FIRM1", EntitlementLevel.FIRM),
				blotter("superUser", "DESK1", "FIRM1", EntitlementLevel.MIBEVO)));
		// The last UserEntitlementData flag is Y only for superUser, which is what separates the
		// two users below.
		EmsReferenceData superRef = new EmsReferenceData(new String[0], new String[0], null, null, null, null, "FIRM1", "DESK1",
				Arrays.asList(new UserEntitlementData("superUser", TradeResources.MibeVoSuperUser.getVal(), "N", "N", "Y")), null, null, null);
		EmsReferenceData plainRef = new EmsReferenceData(new String[0], new String[0], null, null, null, null, "FIRM1", "DESK1",
				Arrays.asList(new UserEntitlementData("plainUser", TradeResources.MibeVoSuperUser.getVal(), "N", "N", "N")), null, null, null);
		EmsReferenceDataCache.populateCache(new EmsReferenceData[] { superRef, plainRef });
		try {
			EntitledObject otherFirm = new SimpleEntitledObject("FIRM2", "DESK9", "someone");
			String res = TradeResources.OrderBlotter.toString();
			// Only superUser may see an order from another firm; plainUser, at FIRM level, still
			// sees any desk in its own firm.
			assertTrue(helper.isAllowed("superUser", otherFirm, res));
			assertFalse(helper.isAllowed("plainUser", otherFirm, res));
			assertTrue(helper.isAllowed("plainUser", new SimpleEntitledObject("FIRM1", "DESK9", "someone"), res));
			// A FIRM2 subscription with no desk is valid for superUser only.
			assertTrue(helper.isValidSubscription(new FDUSubscriptionImpl(TradeResources.OrderBlotter, "superUser", "FIRM2", null, null, "R2")));
			assertFalse(helper.isValidSubscription(new FDUSubscriptionImpl(TradeResources.OrderBlotter, "plainUser", "FIRM2", null, null, "R3")));
		} finally {
			// Puts back a cache holding only plainUser's data, so superUser's flag does not reach
			// later tests.
			EmsReferenceDataCache.populateCache(new EmsReferenceData[] { plainRef });
		}
	}
}

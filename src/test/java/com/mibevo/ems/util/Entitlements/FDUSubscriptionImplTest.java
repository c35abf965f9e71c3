/*
 * Checks that an FDUSubscriptionImpl written to an EMSDataRecord, turned into text and parsed
 * back, fills an empty subscription so that it equals the original, with its level, event id,
 * subscription id and parent order id.
 */
package com.mibevo.ems.util.Entitlements;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.constants.EntitlementConstants.TradeResources;

public class FDUSubscriptionImplTest {

	@Test
	public void subscriptionSurvivesItsRecordAndText() {
		FDUSubscriptionImpl sub = new FDUSubscriptionImpl(TradeResources.OrderBlotter, "trader1", "FIRM1", "DESK1", null, "REQ1", "P1");
		sub.setEventId(10000);
		// Built from nulls and the NOTSET level, so every value checked below has to come from the
		// record.
		FDUSubscriptionImpl back = new FDUSubscriptionImpl(null, null, null, null, null, EntitlementLevel.NOTSET, null);
		back.fromDataRecord(EMSDataRecord.valueOf(sub.toDataRecord().toString()));
		assertEquals(sub, back);
		// The original was made with a desk and no explicit level, and reads back at DESK level.
		assertEquals(EntitlementLevel.DESK, back.getLevel());
		assertEquals(10000, back.getEventId());
		assertEquals("REQ1", back.getSubscriptionID());
		assertEquals("P1", back.getParentOrderId());
	}
}

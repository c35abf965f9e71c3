/*
 * Checks the static subscription registry. A subscription is found by its key or its id, a lookup
 * with another quote size finds the same object, and a later request adds its size to the list. An
 * order book request for the pair gathers sources, and deleting both entries leaves the pair with
 * no active subscriptions.
 */
package com.mibevo.ems.util.messages.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.mibevo.ems.util.messages.utils.SubscriptionInfo.SubscriptionSource;

public class SubscriptionInfoTest {

	@Test
	public void subscriptionIsFoundByKeyAndIdUntilDeleted() {
		// The registry is static, so it is cleared first to drop entries left by earlier tests.
		SubscriptionInfo.clearSubscriptionMap();
		SubscriptionInfo info = new SubscriptionInfo("EURUSD", "ACC1", "BANK1", "1000000", "EBS", "FULL", 3);
		// The quote size is not part of the lookup key: asking with 5000000 still returns the
		// subscription made with 1000000.
		assertSame(info, SubscriptionInfo.getInfoByKey("EURUSD", "ACC1", "BANK1", "5000000", "EBS"));
		assertSame(info, SubscriptionInfo.getInfoByID(info.getID()));
		assertTrue(SubscriptionInfo.hasActiveSubscriptions("EURUSD"));
		SubscriptionInfo.getInfoByKey("EURUSD", "ACC1", "BANK1", Arrays.asList("3000000"), "EBS", SubscriptionSource.DealingPanel);
		assertEquals("[1000000, 3000000]", info.getQuoteSizes().toString());

		SubscriptionInfo book = SubscriptionInfo.subscribeCurrencyPairForOrderBook("EURUSD", SubscriptionSource.DealingPanel);
		// A bank stream request for a pair that already has a subscription gives null, while the
		// order book subscription ends with two sources.
		assertNull(SubscriptionInfo.subscribeCurrencyPairForBankStream("EURUSD", SubscriptionSource.ActiveTicket));
		assertEquals(2, book.getSources().size());

		SubscriptionInfo.deleteSubID(info);
		SubscriptionInfo.deleteSubID(book);
		assertNull(SubscriptionInfo.getInfoByID(info.getID()));
		assertFalse(SubscriptionInfo.hasActiveSubscriptions("EURUSD"));
		// A subscription id prints as its three parts joined with no separator.
		assertEquals("WS1EURUSD1700", new SubscriptionID("WS1", "EURUSD", 1700).toString());
	}
}

/*
 * Checks EMSUtil's decimal formatting, its contra-amount and discretion arithmetic, and its FIX
 * code mappings in both directions, plus EmsConfigProperties defaults. The properties check swaps
 * in its own Properties and puts the earlier set back in finally, because the set is shared by
 * everything that reads it.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Properties;

import org.junit.Test;

import com.mibevo.ems.util.constants.PegConsts;
import com.mibevo.ems.util.constants.TimeSliceConsts;

public class EMSUtilTest {

	@Test
	public void pricesAndAmountsFollowTheirDpsRules() {
		// 0.0565 at three places comes out as 0.056, not 0.057, and 5.000 loses its trailing zeros
		// to give 5.
		assertEquals("0.056", EMSUtil.getDPSDecimalFormat(new BigDecimal("00.0565"), 3));
		assertEquals("5", EMSUtil.getDPSDecimalFormat(new BigDecimal("5.000"), 3));
		assertEquals("1.50", EMSUtil.getTwoDecimalFormat(new BigDecimal("1.500")));
		// Unlike BigDecimal's own stripTrailingZeros, which would print 1.2E+3, this keeps 1200 in
		// plain form.
		assertEquals("1200", EMSUtil.stripTrailingZeros(new BigDecimal("1200.00")).toString());
		BigDecimal million = new BigDecimal("1000000");
		BigDecimal rate = new BigDecimal("1.3");
		// 1,000,000 / 1.3 = 769230.769...; with the fifth argument true it is cut to 769230.76,
		// with false rounded up to 769230.77.
		assertEquals(new BigDecimal("769230.76"), EMSUtil.getContraAmount(million, false, rate, 2, true, "QF"));
		assertEquals(new BigDecimal("769230.77"), EMSUtil.getContraAmount(million, false, rate, 2, false, "QF"));
		// With the second argument true the amount is multiplied instead: 1,000,000 × 1.3 =
		// 1300000.00 at two places.
		assertEquals(new BigDecimal("1300000.00"), EMSUtil.getContraAmount(million, true, rate, 2, false, "ACC"));
		// discretion widens a buy of the base currency and a sell dealt in the term currency alike
		assertEquals(1.2347, EMSUtil.applyDiscretionToLimitPrice("EURUSD", "B", "EUR", "2", 5, 1.2345), 0);
		assertEquals(1.2347, EMSUtil.applyDiscretionToLimitPrice("EURUSD", "S", "USD", "2", 5, 1.2345), 0);
		// Selling the base currency moves the price the other way, to 1.2343.
		assertEquals(1.2343, EMSUtil.applyDiscretionToLimitPrice("EURUSD", "S", "EUR", "2", 5, 1.2345), 0);
		// For USDJPY at 2 places, discretion "3" takes 102.0 down by 0.03.
		assertEquals(101.97, EMSUtil.applyDiscretionToLimitPrice("USDJPY", "S", "USD", "3", 2, 102.0, false), 0);
		// At 4 places, 1.23456 is cut to 1.2345 when the flag is true and rounded up to 1.2346
		// when it is false.
		assertEquals(1.2345, EMSUtil.getFixedPrice("1.23456", "4", true), 0);
		assertEquals(1.2346, EMSUtil.getFixedPrice("1.23456", "4", false), 0);
		assertEquals(1.25, EMSUtil.getFixedPrice("1.2500", "2", true), 0);
		assertEquals("5000", EMSUtil.computeMaxFloor("5000", "10000"));
	}

	@Test
	public void fixCodesAndOrderParametersMapBothWays() {
		String[] statuses = { "ACTIVE", "PARTIAL FILLED", "FILLED", "CANCELED", "REPLACED", "PENDING CANCEL", "REJECTED" };
		// Each status name must come back unchanged after a round trip through its code.
		for (String status : statuses)
			assertEquals(status, EMSUtil.getOrderStatusAsString(EMSUtil.getOrderStatus(status)));
		for (String tif : new String[] { "DAY", "IOC", "FOK", "GTD" })
			assertEquals(tif, EMSUtil.getTIFDescription(EMSUtil.getTIFCode(tif)));
		// The lowercase description still maps to order type "4", so the lookup ignores case.
		assertEquals("4", EMSUtil.getOrderType("stop limit order"));
		assertEquals("STOP LOSS ORDER", EMSUtil.getOrderTypeDescription("3"));
		assertEquals(PegConsts.PegToVals.PegToOffer, PegConsts.parsePegTo("PegToOffer"));
		// A null peg floor parses to NotSet.
		assertEquals(PegConsts.PegFloor.NotSet, PegConsts.parsePegFloor(null));
		assertEquals(TimeSliceConsts.SliceExecStyleVals.IOC, TimeSliceConsts.parseSliceExecStyle("IOC"));

		Properties props = new Properties();
		props.setProperty("cs.heartbeat.timeout", "soon");
		Properties before = EmsConfigProperties.getProperties();
		EmsConfigProperties.setProperties(props);
		try {
			// The unset connection timeout falls back to 20000, and a heartbeat timeout that is
			// not a number gives 0.
			assertEquals(20000, EmsConfigProperties.getConnectionResponseTimeout());
			assertEquals(0, EmsConfigProperties.getCsHeartBeatTimeout());
		} finally {
			EmsConfigProperties.setProperties(before);
		}
	}
}

/*
 * Checks that TimeInForceConstants gives a zone's GMT offset for a yyyyMMdd date with daylight
 * saving applied, the zone and time of configured market closes, and a system downtime window
 * whose start comes before its end.
 */
package com.mibevo.ems.util.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeInForceConstantsTest {

	@Test
	public void zonesFollowDaylightSavingAndConfiguredTimes() throws Exception {
		// London is GMT+1:00 on a summer date and GMT+0:00 on a winter one.
		assertEquals("GMT+1:00", TimeInForceConstants.getTimeZone("Europe/London", "20240715"));
		assertEquals("GMT+0:00", TimeInForceConstants.getTimeZone("Europe/London", "20240115"));
		// The New York close on a winter date resolves to GMT-5:00.
		assertEquals("GMT-5:00", TimeInForceConstants.getTimeZoneFromMarketTime(TimeInForceConstants.EnumMarketTime.NYC_CLOSE, "20240115"));
		assertEquals("16:00:00", TimeInForceConstants.getMarketTime(TimeInForceConstants.EnumMarketTime.LDN_CLOSE));
		assertTrue(TimeInForceConstants.getSystemDownTimeStart().before(TimeInForceConstants.getSystemDownTimeEnd()));
	}
}

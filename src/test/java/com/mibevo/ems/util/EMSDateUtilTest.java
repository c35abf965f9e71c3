/*
 * Checks that FIX-style yyyyMMdd-HH:mm:ss timestamps, with or without milliseconds, become
 * dd-MMM-yyyy display times in GMT, that other text gives null, and the layout of TimeStamp's
 * current time.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EMSDateUtilTest {

	@Test
	public void fixTimesBecomeGmtDisplayTimes() throws Exception {
		assertEquals("03-Feb-2009 00:23:16.011 GMT", EMSDateUtil.convertToEmsOrderDateFormat("20090203-00:23:16.011"));
		assertEquals("02-Feb-2009 12:21:31 GMT", EMSDateUtil.convertToEmsOrderDateFormat("20090202-12:21:31"));
		// A dashed date with no time gives null rather than throwing.
		assertEquals(null, EMSDateUtil.convertToEmsOrderDateFormat("2009-02-02"));
		String now = TimeStamp.getCurrentDateTime();
		// Expected layout: two dot-separated two-digit fields, a four-digit year, then the time
		// with milliseconds.
		assertTrue(now, now.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
	}
}

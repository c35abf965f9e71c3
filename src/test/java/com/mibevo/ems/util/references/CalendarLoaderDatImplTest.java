/*
 * Loads the shipped calendar file named by the CAL_FILE_PATH property. It checks the rest days per
 * currency, and the holiday map keyed by eight-digit date strings, whose values map the currencies
 * closed on that date.
 */
package com.mibevo.ems.util.references;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class CalendarLoaderDatImplTest {

	@Test
	public void shippedCalendarGivesRestDaysAndHolidays() throws Exception {
		System.setProperty("CAL_FILE_PATH", "src/main/resources/com/mibevo/ems/util/references/calendar.dat");
		CalendarLoaderDatImpl calendar = new CalendarLoaderDatImpl(null);
		// Rest days are kept per currency as a map keyed by weekday abbreviation.
		HashMap ils = (HashMap) calendar.getRestDays().get("ILS");
		assertEquals(2, ils.size());
		assertTrue(ils.containsKey("FRI") && ils.containsKey("SAT"));
		HashMap christmas = (HashMap) calendar.getHolidayCalendar().get("20241225");
		assertTrue(christmas.containsKey("USD") && christmas.containsKey("EUR"));
		// This date closes exactly one currency.
		assertEquals(1, ((HashMap) calendar.getHolidayCalendar().get("20240704")).size());
	}
}

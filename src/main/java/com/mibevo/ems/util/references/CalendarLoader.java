/*
 * Supplies holiday and rest-day tables as maps for calendar lookups.
 */
package com.mibevo.ems.util.references;

import java.util.HashMap;

public interface CalendarLoader {

    public HashMap getHolidayCalendar();

    public HashMap getRestDays();


}

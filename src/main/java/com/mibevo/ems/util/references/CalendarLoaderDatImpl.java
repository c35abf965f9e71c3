/*
 * Loads holiday and rest-day tables once, in the constructor, from a sectioned text file whose
 * path comes from the CAL_FILE_PATH system property. A [RESTDAYS] or [HOLIDAYS] header switches
 * how the lines after it are read. Lines before any header are read as rest days. The two getters
 * return the maps built by that single pass.
 */
package com.mibevo.ems.util.references;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Logger;

public class CalendarLoaderDatImpl implements CalendarLoader {
	private static final Logger LOGGER = Logger.getLogger(
			CalendarLoaderDatImpl.class.getName());

	    private static final String RESTDAY = "[RESTDAYS]";
	    private static final String HOLIDAY = "[HOLIDAYS]";

    /**
     * The holiday map goes from a date string to a map of the currencies closed that date, each
     * mapped to itself. The rest-day map goes from a currency to a map of its rest-day names.
     */
    private HashMap holidayHash = new HashMap();
    private HashMap restDayHash = new HashMap();

    String codebase;

    /**
     * Any read or parse failure is rethrown, so a constructed loader has read the whole file.
     */
    public CalendarLoaderDatImpl(URL calendarUrl) throws Exception {
        loadCalendarDat();
    }

    private void loadCalendarDat() throws Exception {
        HashMap currencyHash = null;
        HashMap dayHash = null;

        boolean holidayMode = false;

        try {
        	
        	// If CAL_FILE_PATH is unset, the null path makes FileInputStream throw.
        	String calendarDataPath = System.getProperty("CAL_FILE_PATH");
        	System.out.println("calendarDataPath: "+calendarDataPath);
            InputStream inputStrstrem = new FileInputStream(calendarDataPath);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStrstrem));

            String s = br.readLine();

            while (s != null) {
            	
           	 LOGGER.fine(s);

                if ( s.equals(RESTDAY)) {
                    holidayMode = false;
                    s = br.readLine();
                    continue;
                } else if (s.equals(HOLIDAY)) {
                    holidayMode = true;
                    s = br.readLine();
                    continue;
                }

                if (holidayMode) {

                    // A holiday line has the form CCY=date. A line with no "=" makes substring
                    // throw and aborts the load.
                    String currency = s.substring(0, s.indexOf("="));
                    String date = s.substring(s.indexOf("=") + 1);

                    currencyHash = (HashMap) holidayHash.get(date);
                    if (currencyHash == null)
                        currencyHash = new HashMap();
                    currencyHash.put(currency, currency);
                    // Repeated lines for one date merge their currencies into the same inner map.
                    holidayHash.put(date, currencyHash);

                } else {
                    // A rest-day line has the form CCY=D1:D2, which stores D1 and D2; when both
                    // halves match, as in CCY=D1:D1, only one entry is stored. A missing "=" or
                    // ":" makes substring throw.
                    String currency = s.substring(0, s.indexOf("="));
                    String day1 = s.substring(s.indexOf("=") + 1, s.indexOf(":"));
                    String day2 = s.substring(s.indexOf(":") + 1);
                    String[] daysArray;

                    if (!day1.equals(day2))
                        daysArray = new String[] { day1, day2 };
                    else
                        daysArray = new String[] { day1 };

                    dayHash = (HashMap) restDayHash.get(currency);
                    if (dayHash == null)
                        dayHash = new HashMap();

                    for (int j = 0; j < daysArray.length; j++) {
                        dayHash.put(daysArray[j], daysArray[j]);
                    }

                    // Repeated lines for one currency add to its existing day map rather than
                    // replacing it.
                    restDayHash.put(currency, dayHash);

                }
                s = br.readLine();
            }

        } catch (Exception e) {
            throw e;
        }

    }

    public HashMap getHolidayCalendar() {
        return holidayHash;
    }

    public HashMap getRestDays() {
        return restDayHash;
    }

    /**
     * Reads the file named by CAL_FILE_PATH and prints both tables.
     */
    public static void main(String[] args) {
        try {
            System.out.println("Getting calendar info");
            CalendarLoaderDatImpl ds = new CalendarLoaderDatImpl(null);
            System.out.println("HolidayCalendar: " + ds.getHolidayCalendar());
            System.out.println("RestDays: " + ds.getRestDays());
            System.out.println("Loader exiting");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Supplies keys, enums and shared formatters for time-in-force handling, loads the configured
 * system down-time window once when the class initialises, and turns a market close into a
 * configured close time and a whole-hour GMT offset string. The static block runs before any other
 * member is used, so the down-time getters return whatever it parsed. getTimeZoneFromMarketTime
 * maps a market to a zone id and delegates to getTimeZone, while getMarketTime reads the matching
 * close time from EMSConfig.
 */
package com.mibevo.ems.util.constants;

import com.mibevo.ems.infra.ThreadSafeSimpleDateFormat;
import com.mibevo.ems.util.EMSConfig;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public final class TimeInForceConstants {
	
    private static final Logger logger = Logger.getLogger(TimeInForceConstants.class.getName());
	
    public static final String ERROR_MESSAGE = "TIF_ERROR_MESSAGE";
	public static final String ORD_EXP_TIME = "TIF_ORD_EXP_TIME";
	public static final String TYPE = "TIF_TYPE";
	public static final String TIME_ZONE = "TIF_TIME_ZONE";
	public static final String VALUE = "TIF_VALUE";
	public static final String DATETIME_OFFSET = "TIF_DATETIME_OFFSET";

	public enum EnumType {
		DURATION,
		TIMEZONE
	}
	
	public enum EnumMarketTime {
		LDN_CLOSE, 
		NYC_CLOSE, 
		SYD_CLOSE, 
		TKY_CLOSE 		
	}
	
	/**
	 * Shared static formatters; dateTimeFormatter gets the local time zone in the static block,
	 * and dateFormatter parses the yyyyMMdd dates passed to getTimeZone.
	 */
	public static final ThreadSafeSimpleDateFormat dateTimeFormatter = new ThreadSafeSimpleDateFormat ("yyyyMMdd-HH:mm:ss z");
	public static final ThreadSafeSimpleDateFormat timeFormatter = new ThreadSafeSimpleDateFormat ("HH:mm:ss");
	public static final ThreadSafeSimpleDateFormat dateFormatter = new ThreadSafeSimpleDateFormat ("yyyyMMdd");
	
	/**
	 * Either can stay null: a ParseException on the start skips both assignments, one on the end
	 * leaves only the end null, and the exception is only logged.
	 */
	private static Date SYSTEM_DOWN_TIME_START;
	private static Date SYSTEM_DOWN_TIME_END;
	
	// static initializer
	static {
		// get local time zone identifier 
		final TimeZone localTimeZone = Calendar.getInstance().getTimeZone();
		
		// set the date-time formatter's time zone to the local time zone
		dateTimeFormatter.setTimeZone(localTimeZone.getID());
		
		// initialize system down time from the configuration
		try {
			SYSTEM_DOWN_TIME_START = timeFormatter.parse(EMSConfig.getCurrent().getTifSystemDownTimeStart());
			SYSTEM_DOWN_TIME_END = timeFormatter.parse(EMSConfig.getCurrent().getTifSystemDownTimeEnd());
		}
		catch (ParseException e) {
			logger.error("TimeInForceConstants: invalid or unsupported time format: " + EMSConfig.getCurrent().getTifSystemDownTimeStart() + ", " + EMSConfig.getCurrent().getTifSystemDownTimeEnd());
		}
		
		// A window whose start is not before its end is reported but kept as parsed; nothing here
		// rejects it.
		if ( SYSTEM_DOWN_TIME_START != null && SYSTEM_DOWN_TIME_END != null
				&& SYSTEM_DOWN_TIME_START.getTime() >= SYSTEM_DOWN_TIME_END.getTime() ) {
			logger.error(new StringBuilder().append("TimeInForceConstants: ERROR - the system down time start[ ").append(SYSTEM_DOWN_TIME_START).append(" ] ")
					.append("is great than or equal to the system down time end [").append(SYSTEM_DOWN_TIME_END).append("]. ").toString());
		}
	}
	
	public static final Date getSystemDownTimeStart() {
		return SYSTEM_DOWN_TIME_START;
	}
	
	public static final Date getSystemDownTimeEnd() {
		return SYSTEM_DOWN_TIME_END;
	}
	
	/**
	 * Switching on a null marketTime throws NullPointerException; every existing constant has a
	 * case, each delegating to getTimeZone with a fixed zone id and the same dateStr.
	 */
	public static final String getTimeZoneFromMarketTime(EnumMarketTime marketTime, String dateStr) throws ParseException {
		String timeZone = null;
		
		switch (marketTime) {
		case LDN_CLOSE:
			timeZone = getTimeZone("Europe/London", dateStr);
			break;
		case NYC_CLOSE:
			timeZone = getTimeZone("America/New_York", dateStr);
			break;
		case SYD_CLOSE:
			timeZone = getTimeZone("Australia/Sydney", dateStr);
			break;
		case TKY_CLOSE:
			timeZone = getTimeZone("Japan", dateStr);
			break;
		}
		
		return timeZone;
	}
	
	/**
	 * The offset is taken for the parsed date, so daylight saving on that date counts; integer
	 * division truncates toward zero, so -18000000 ms gives "GMT-5:00" and 19800000 ms (5.5 hours)
	 * gives "GMT+5:00", dropping the half hour. An unknown zone id resolves to GMT and gives
	 * "GMT+0:00".
	 */
	public static final String getTimeZone(String timeZoneId, String dateStr) throws ParseException {
		String timeZoneStr = "GMT";
		
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
		int offset = timeZone.getOffset(dateFormatter.parse(dateStr).getTime());
		
		if (logger.isDebugEnabled()) {
			logger.debug("[getTimeZone] ----- useDayLight: " + timeZone.useDaylightTime() + ", offset: " + offset);
			logger.debug("[getTimeZone] ----- date '" + dateStr + "' in daylight saving: " + timeZone.inDaylightTime(dateFormatter.parse(dateStr)));
		}
		
		int offsetInHour = offset / 3600000;
		
		if (offsetInHour >= 0)
			timeZoneStr += "+" + String.valueOf(offsetInHour) + ":00";
		else
			timeZoneStr += String.valueOf(offsetInHour) + ":00";
		
		if (logger.isDebugEnabled())
			logger.debug("[getTimeZone] ----- offset: " + offset + ", offsetInHour: " + offsetInHour + ", time zone: " + timeZoneStr);
		
		return timeZoneStr;
	}
	
	/**
	 * Returns the configured close time string for the market unchanged; it is not parsed here,
	 * and a null argument throws NullPointerException at the switch.
	 */
	public static final String getMarketTime(EnumMarketTime enumMarketTime) {
		String marketTime = null;
		
		switch (enumMarketTime) {
		case LDN_CLOSE:
			marketTime = EMSConfig.getCurrent().getTifLDNCloseTime();
			break;
		case NYC_CLOSE:
			marketTime = EMSConfig.getCurrent().getTifNYCCloseTime();
			break;
		case SYD_CLOSE:
			marketTime = EMSConfig.getCurrent().getTifSYDCloseTime();
			break;
		case TKY_CLOSE:
			marketTime = EMSConfig.getCurrent().getTifTKYCloseTime();
			break;
		}
		
		return marketTime;
	}
}

package com.mibevo.ems.infra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A SimpleDateFormat that several threads may share: every call holds the instance's lock.
 */
public class ThreadSafeSimpleDateFormat {

	private final SimpleDateFormat format;

	public ThreadSafeSimpleDateFormat(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	public synchronized void setTimeZone(String zoneId) {
		format.setTimeZone(TimeZone.getTimeZone(zoneId));
	}

	public synchronized Date parse(String text) throws ParseException {
		return format.parse(text);
	}
}

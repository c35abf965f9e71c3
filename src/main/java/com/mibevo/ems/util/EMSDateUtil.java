/*
 * Keeps per-thread SimpleDateFormat instances for the timestamp shapes the program reads and
 * displays, and converts compact UTC timestamps into a GMT display string. Each ThreadLocal builds
 * its formatter lazily on a thread's first get() call, so every thread gets its own instance and
 * the mutable, non-thread-safe formatters are not shared across threads.
 * convertToEmsOrderDateFormat picks the parser by input length, parses to a Date, and re-renders
 * it with the GMT display format. getCurrentTimeForAuditLog uses that same display format for the
 * current instant. The GMT formatters pin the zone, while the local ones take the zone named by
 * the user.timezone system property.
 */
package com.mibevo.ems.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class EMSDateUtil {

	// SENDING Time Format	: 20090116-18:30:48
	// RECEIVING Time Format : 20090116-18:30:48.148

	private static ThreadLocal<DateFormat> utcDateFormat1 = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			// A GMT calendar makes parse read the digits as UTC and format write UTC, whatever the
			// JVM default zone is.
			TimeZone gmt = TimeZone.getTimeZone("GMT");
			GregorianCalendar cal = new GregorianCalendar(gmt);
			SimpleDateFormat utcSimpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
			utcSimpleDateFormat.setCalendar(cal);
			return utcSimpleDateFormat;
		}
	};
	private static ThreadLocal<DateFormat> utcDateFormat2 = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			// Same GMT setup as the millisecond parser, but with no fraction in the pattern, so it
			// matches the 17-character form.
			TimeZone gmt = TimeZone.getTimeZone("GMT");
			GregorianCalendar cal = new GregorianCalendar(gmt);
			SimpleDateFormat utcSimpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
			utcSimpleDateFormat.setCalendar(cal);
			return utcSimpleDateFormat;
		}
	};

	// DisplayTime Format : 16-Jan-2009 18:30:48.148 GMT
	private static ThreadLocal<DateFormat> emsOrderDateFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			// The trailing z prints the zone name; convertToEmsOrderDateFormat depends on the
			// fixed character positions this pattern produces.
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS z");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			return orderSimpleDateFormat;
		}
	};
	// Date Format : 16-Jan-2009
	private static ThreadLocal<DateFormat> emsOrderDateOnlyFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			return orderSimpleDateFormat;
		}
	};
	// Time Format : 18:30:48.148 GMT
	private static ThreadLocal<DateFormat> emsOrderTimeFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS z");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			return orderSimpleDateFormat;
		}
	};

	// DisplayTime Format in the local time zone : 16-Jan-2009 18:30:48.148 EST
	private static ThreadLocal<DateFormat> emsLocalOrderDateFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS z");
			// The zone is read from user.timezone only when a thread first calls get, so a later
			// change to the property affects only threads that have not yet used this format; an
			// ID that TimeZone does not recognise yields GMT.
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(System.getProperty("user.timezone")));
			return orderSimpleDateFormat;
		}
	};
	// Date Format : 16-Jan-2009
	private static ThreadLocal<DateFormat> emsLocalOrderDateOnlyFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(System.getProperty("user.timezone")));
			return orderSimpleDateFormat;
		}
	};
	// Time Format in the local time zone : 18:30:48.148 EST
	private static ThreadLocal<DateFormat> emsLocalOrderTimeFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS z");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(System.getProperty("user.timezone")));
			return orderSimpleDateFormat;
		}
	};

	// DisplayTime Format : 16-Jan-2009 18:30:48 GMT
	private static ThreadLocal<DateFormat> execTimeFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			// Unlike the order display format, this one has no fraction, so second-precision
			// output needs no substring trimming.
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			return orderSimpleDateFormat;
		}
	};

	// DisplayTime Format in the local time zone : 16-Jan-2009 18:30:48 EST
	private static ThreadLocal<DateFormat> execTimeLocalFormat = new ThreadLocal<DateFormat>() {
		@Override
		protected DateFormat initialValue() {
			SimpleDateFormat orderSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
			orderSimpleDateFormat.setTimeZone(TimeZone.getTimeZone(System.getProperty("user.timezone")));
			return orderSimpleDateFormat;
		}
	};

	/**
	 * Each getter returns the calling thread's own instance; keep it within that thread rather
	 * than handing it to another.
	 */
	public static DateFormat getUTCDateFormat1() {
		return utcDateFormat1.get();
	}

	public static DateFormat getUTCDateFormat2() {
		return utcDateFormat2.get();
	}

	public static DateFormat getEmsOrderDateFormat() {
		return emsOrderDateFormat.get();
	}

	public static DateFormat getEmsOrderDateOnlyFormat() {
		return emsOrderDateOnlyFormat.get();
	}

	public static DateFormat getEmsOrderTimeFormat() {
		return emsOrderTimeFormat.get();
	}

	public static DateFormat getEmsLocalOrderDateFormat() {
		return emsLocalOrderDateFormat.get();
	}

	public static DateFormat getEmsLocalOrderDateOnlyFormat() {
		return emsLocalOrderDateOnlyFormat.get();
	}

	public static DateFormat getEmsLocalOrderTimeFormat() {
		return emsLocalOrderTimeFormat.get();
	}

	public static DateFormat getExecTimeFormat() {
		return execTimeFormat.get();
	}

	public static DateFormat getExecTimeLocalFormat() {
		return execTimeLocalFormat.get();
	}

	/**
	 * Accepts only the two compact UTC forms and tells them apart by length: 21 characters means
	 * with milliseconds, 17 without. Any other length matches neither branch, so null is returned.
	 * A null argument throws NullPointerException, and a string of the right length but bad
	 * content throws ParseException from parse.
	 */
	public static String convertToEmsOrderDateFormat(String time) throws Exception {

		Date date = null;
		String formattedDate = null;
		if (time.length() == 21) {
			date = getUTCDateFormat1().parse(time);
			formattedDate = getEmsOrderDateFormat().format(date);
		}
		// For 20090202-12:21:31 the display format gives 02-Feb-2009 12:21:31.000 GMT, where
		// characters 20 to 23 hold .000; joining substring(0, 20) with substring(24) drops them.
		// The fixed cut assumes a two-digit day and three-character month text.
		if (time.length() == 17) {
			date = getUTCDateFormat2().parse(time);
			formattedDate = getEmsOrderDateFormat().format(date);
			// 16-Jan-2009 06:30:48.000 GMT => 16-Jan-2009 06:30:48 GMT
			formattedDate = formattedDate.substring(0, 20) + formattedDate.substring(24);
		}

		return formattedDate;

	}

	/**
	 * Formats the current instant in GMT with milliseconds, such as 16-Jan-2009 18:30:48.148 GMT.
	 */
	public static String getCurrentTimeForAuditLog() {
		return getEmsOrderDateFormat().format(new Date());
	}

	/**
	 * Manual check: the first string has 21 characters and takes the millisecond path, the second
	 * has 17 and takes the trimmed path.
	 */
	public static void main(String args[]) throws Exception {
		String accExecutionTime = "20090203-00:23:16.011";
		String qfExecutionTime = "20090202-12:21:31";

		System.out.println("ORIG Acc: " + accExecutionTime);
		System.out.println("Acc : " + convertToEmsOrderDateFormat(accExecutionTime));
		System.out.println("ORIG Qf : " + qfExecutionTime);
		System.out.println("QF : " + convertToEmsOrderDateFormat(qfExecutionTime));
		System.out.println("Audit Date : " + getCurrentTimeForAuditLog());
	}
}

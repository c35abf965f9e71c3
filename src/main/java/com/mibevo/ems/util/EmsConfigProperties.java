/*
 * Holds process-wide configuration in static state: a simulator flag read once from a system
 * property at class load, a replaceable Properties object, fixed screen-layout limits, and lazily
 * cached quantity limits. setProperties should run before the first call to either quantity-limit
 * getter, because each getter caches its parsed value on first use and never reads it again.
 */
package com.mibevo.ems.util;

import java.math.BigDecimal;
import java.util.Properties;

public class EmsConfigProperties {

	private static boolean serverSimulatorMode;
	private static Properties properties = new Properties();
	private static BigDecimal quantityEentryFieldMaxLimit = null;
	private static BigDecimal quantityEentryFieldMaxVWAPLimit = null;

	static {
		String runServerSimulator = System.getProperty("run.server.simulator");
		// Only the value true, ignoring case and surrounding whitespace, turns the mode on.
		if ((runServerSimulator != null) && (runServerSimulator.trim().equalsIgnoreCase("true"))) {
			serverSimulatorMode = true;
		}
	}

	public static void setProperties(Properties properties) {
		EmsConfigProperties.properties = properties;
	}

	public static boolean isServerSimulatorMode() {
		return serverSimulatorMode;
	}

	public static int getAllowedMaxPages() {
		return 6;
	}

	public static int getAllowedVWAPSizes() {
		return 15;
	}

	public static int getAllowedMaxCcyPairPerPage() {
		return 25;
	}

	public static int getAllowedMaxCcyPairPerRow() {
		return 3;
	}

	public static int getAllowedMaxCcyPairRows() {
		// Integer division: 25 / 3 gives 8 rows.
		return (getAllowedMaxCcyPairPerPage() / getAllowedMaxCcyPairPerRow());
	}

	public static int getAllowedMaxProviderPerCurrencyPair() {
		return 8;
	}

	public static BigDecimal getQuantityEntryFieldMaxLimit() {
		// A missing key passes null to the BigDecimal constructor; that failure, or unparsable
		// text, is caught and leaves the default 999999999999.
		if (quantityEentryFieldMaxLimit == null) {
			String strQuantityEentryFieldMaxLimit = (String) properties.get("quantity.entry.field.max.limit");
			try {
				quantityEentryFieldMaxLimit = new BigDecimal(strQuantityEentryFieldMaxLimit);
			} catch (Throwable t) {

				quantityEentryFieldMaxLimit = new BigDecimal("999999999999");
			}
		}

		return quantityEentryFieldMaxLimit;
	}

	// Maximum quantity for the VWAP entry field
	public static BigDecimal getVWAPEntryFieldMaxLimit() {
		if (quantityEentryFieldMaxVWAPLimit == null) {
			String strQuantityEentryFieldMaxLimit = (String) properties
					.get("quantity.entry.field.max.vwap.limit");
			try {
				quantityEentryFieldMaxVWAPLimit = new BigDecimal(
						strQuantityEentryFieldMaxLimit);
			} catch (Throwable t) {

				quantityEentryFieldMaxVWAPLimit = new BigDecimal(
						"100000000000");
			}
		}

		return quantityEentryFieldMaxVWAPLimit;
	}

	public static String getPropertyAsString(String key) {

		// get reads the table directly and does not consult Properties defaults, so an absent key
		// returns null; each call logs the key and value to standard output.
		String value = (String) properties.get(key);
		System.out.println("EmsConfigProperties: requested key "+key+"  valye "+value);
		return value;
	}

	public static int getPropertyAsInt(String key) {
		String value = (String) properties.get(key);
		int intValue = 0;
		System.out.println("EmsConfigProperties: requested key "+key+"  valye "+value);
		// Missing or non-integer values leave the result at 0.
		try {
			intValue = Integer.parseInt(value);
		} catch (Throwable t) {
		}
		return intValue;
	}

	private static int getPropertyAsInt(String key, String defaultValue) {
		// The default is used only when the key is absent; a present but unparsable value gives 0,
		// not the default.
		String value = properties.getProperty(key, defaultValue);
		int intValue = 0;
		try {
			intValue = Integer.parseInt(value);
		} catch (Throwable t) {
		}
		return intValue;
	}

	public static int getConnectionResponseTimeout() {
		return getPropertyAsInt("connection.response.timeout", "20000");
	}

	public static int getCsHeartBeatTimeout() {
		return getPropertyAsInt("cs.heartbeat.timeout", "10000");
	}

	/**
	 * Returns the live shared object, so changes made through it are seen by all later lookups.
	 */
	public static Properties getProperties() {
		return properties;
	}

}

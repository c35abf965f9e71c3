/*
 * Loads the EMS settings from the EMSConfig.properties resource in this class's package on the
 * first getCurrent call, then serves them through getters that return the raw property text, or
 * null when a key is absent. The load runs under the class lock, so first calls made at the same
 * time build a single instance.
 */
package com.mibevo.ems.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The EMS settings, read once from the classpath resource com/mibevo/ems/util/EMSConfig.properties.
 * Times are "HH:mm:ss".
 */
public class EMSConfig {

	private static EMSConfig current;

	private final Properties props = new Properties();

	private EMSConfig() {
		InputStream in = EMSConfig.class.getResourceAsStream("EMSConfig.properties");
		// A missing or unreadable resource throws out of getCurrent before current is set, so the
		// next call tries the load again.
		if (in == null)
			throw new IllegalStateException("EMSConfig.properties not found on the classpath");
		try {
			props.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read EMSConfig.properties", e);
		}
	}

	public static synchronized EMSConfig getCurrent() {
		if (current == null)
			current = new EMSConfig();
		return current;
	}

	public String getSORId() {
		return props.getProperty("SORId");
	}

	public String getTifSystemDownTimeStart() {
		return props.getProperty("TifSystemDownTimeStart");
	}

	public String getTifSystemDownTimeEnd() {
		return props.getProperty("TifSystemDownTimeEnd");
	}

	public String getTifLDNCloseTime() {
		return props.getProperty("TifLDNCloseTime");
	}

	public String getTifNYCCloseTime() {
		return props.getProperty("TifNYCCloseTime");
	}

	public String getTifSYDCloseTime() {
		return props.getProperty("TifSYDCloseTime");
	}

	public String getTifTKYCloseTime() {
		return props.getProperty("TifTKYCloseTime");
	}
}

/*
 * Supplies java.util.prefs root nodes that are created lazily, the first time each thread asks, so
 * every thread gets its own root objects. Both roots are built with no parent and an empty name
 * and differ only in the boolean flag.
 */
package com.mibevo.ems.util.preferences;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

import org.apache.log4j.Logger;

// ------------------------------------------------------------------------------
// Basic Preferences Factory.
// Uses thread local variables to hold the system and user specific preferences.
// ------------------------------------------------------------------------------

public class BasicPreferencesFactory implements PreferencesFactory
{
	public final static Logger logger = Logger.getLogger(BasicPreferencesFactory.class.getName());

	public static ThreadLocal<Preferences> systemPreferences = new ThreadLocal<Preferences>()
	{
		@Override
		protected Preferences initialValue()
		{
			return new BasicPreferences(null, "", false);
		}
	};

	public static ThreadLocal<Preferences> userPreferences = new ThreadLocal<Preferences>()
	{
		@Override
		protected Preferences initialValue()
		{
			return new BasicPreferences(null, "", true);
		}
	};

	/**
	 * Logs the calling thread's ID at debug level, showing which per-thread root is handed out.
	 */
	@Override
	public Preferences userRoot()
	{
		if(logger.isDebugEnabled())
			logger.debug("Using BasicPreferencesFactory UserRoot, Thread ID "+Thread.currentThread().getId());
		return userPreferences.get();
	}

	@Override
	public Preferences systemRoot()
	{
		return systemPreferences.get();
	}

}

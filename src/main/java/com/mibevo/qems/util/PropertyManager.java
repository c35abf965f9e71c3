package com.mibevo.qems.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * 
 * PropertyManager is a wrapper class for <B>java.util.Properties</B> class, and 
 * has the ability to return a <B>default</B> value in case of unavailability of 
 * a property. The property file is read from the path given by the
 * <B>UserLoginLDAP-Config-File</B> system property, or else from
 * <B>com/mibevo/qems/configuration/ldap-configuration.properties</B> on the classpath.
 */
public class PropertyManager implements Serializable {

	/**
	 * Properties Object that is used as the wrapper
	 */
	protected static Properties objProperties = null;

	/**
	 *
	 * This is a static method that loads the property file into a <B>java.util.Properties</B> object
	 * and copies every property into the system properties.
	 * 
	 */

	public static void loadProperties() {
		// Any failure is printed and swallowed, so callers get no signal, and objProperties may
		// then be empty or only partly loaded.
		try {
			objProperties = new Properties();
			// A path in this system property takes precedence and is opened from the file system.
			// Only when it is absent is the classpath resource used.
			String QEMS_CONFIG_FILE_NAME = System.getProperty("UserLoginLDAP-Config-File");
			InputStream ObjInputStream = null;
			if (QEMS_CONFIG_FILE_NAME == null) {
				QEMS_CONFIG_FILE_NAME = "com/mibevo/qems/configuration/ldap-configuration.properties";

				System.out.println("UserLoginLDAP-Config-File From .Jar " + QEMS_CONFIG_FILE_NAME);

				// Class-loader resource names are relative to the classpath root, so this path has
				// no leading slash.
				ObjInputStream = PropertyManager.class.getClassLoader().getResourceAsStream(QEMS_CONFIG_FILE_NAME);
			} else {
				System.out.println("UserLoginLDAP-Config-File From Path " + QEMS_CONFIG_FILE_NAME);
				ObjInputStream = new FileInputStream(QEMS_CONFIG_FILE_NAME);
			}

			objProperties.load(ObjInputStream);
			// The same properties also configure log4j, so logging keys are kept in this file too.
			PropertyConfigurator.configure(objProperties);

			Iterator<Object> it = objProperties.keySet().iterator();
			while (it.hasNext()) {
				// Every entry is copied into the JVM system properties, overwriting any system
				// property with the same key.
				String key = (String) it.next();
				System.setProperty(key, (String) objProperties.get(key));
				PropertyConfigurator.configure(objProperties);
			}

			System.out.println(
					"LOAD LDAP Configuration file as System Properties " + System.getProperty("ldap_connection_url"));
		} catch (Exception objException) {
			objException.printStackTrace();
		}
	}

	/**
	 *
	 * Overloaded <B>getProperty</B> with an additional parameter that allows
	 * passing of a default value.<p>
	 * The property object is searched. If the specified property is found in that object, this value
	 * is returned, otherwise the default value is returned.
	 *
	 * @param s The key whose value is to be searched.
	 * @param d The default value to be returned in case the key is not found.
	 * @return String the corresponding property value whose key is specified.
	 * @see java.util.Properties#getProperty(String, String)
	 *
	 */

	public static String getProperty(String s, String d) {
		// Needs loadProperties to have run first. A null key gives null even when a default is
		// passed. The default itself goes through the same trimming and quote removal.
		if (isNull(s)) {
			return null;
		} else {
			return getActualProperty(lTrim(rTrim(objProperties.getProperty(s, d))));
		}
	}

	/**
	 *
	 * The property object is first searched. If the specified property is found in that object, this value
	 * is returned. If the property is not found as mentioned above, <B>null</B> is returned.
	 *
	 * @param s The key whose value is to be searched.
	 * @return String the corresponding property value whose key is specified.
	 * @see java.util.Properties#getProperty(String)
	 */

	public static String getProperty(String s) {
		if (isNull(s)) {
			return null;
		} else {
			return getActualProperty(lTrim(rTrim(objProperties.getProperty(s))));
		}
	}

	/**
	 *
	 * This method cleans the <B>Left Hand Side</B> of a <B>string</B> of all leading spaces.
	 *
	 * @param s The string that is to be cleaned
	 * @return String The cleaned string
	 *
	 */

	private static String lTrim(String s) {
		int i = 0;
		int l = 0;

		if (isEmpty(s))
			return s;
		else {
			l = s.length();

			for (i = 0; i < l; i++)
				if (s.charAt(i) != ' ')
					break;

			// An all-space string is returned unchanged here. getProperty calls rTrim first, which
			// has already reduced such a string to "".
			if (i != l)
				return s.substring(i, l);
			else
				return s;
		}
	}

	/**
	 * This method cleans the <B>Right Hand Side</B> of a <B>string</B> of all trailing spaces.
	 *
	 * @param s The string that is to be cleaned
	 * @return String The cleaned string
	 *
	 */
	private static String rTrim(String s) {
		int i = 0;
		int l = 0;

		if (isEmpty(s))
			return s;
		else {
			l = s.length();

			// Only the space character is trimmed, not tabs. i ends at the last non-space index,
			// or -1 when every character is a space, so "   " becomes "".
			for (i = l - 1; i >= 0; i--) {
				if (s.charAt(i) == ' ') {
				} else
					break;
			}
			if (java.lang.Math.abs(i) >= 0)
				return s.substring(0, i + 1);
			else
				return s;
		}
	}

	/**
	 *
	 * This method trims the "" symbols from the property, retrieved from config file
	 *
	 * @param s The string that is to be cleaned
	 * @return String The cleaned string
	 *
	 */
	private static String getActualProperty(String s) {
		// Check if the property starts or ends with "
		if (s != null) {

			int l = s.length();
			// One pair of surrounding double quotes is removed, and only when both ends have one.
			// "\"a b\"" becomes a b, "\"\"" becomes empty, and "\"a" is left as is.
			if (l > 1 && s.startsWith("\"")) {
			} else {
				return s;
			}
			if (l > 1 && s.endsWith("\"")) {
			} else {
				return s;
			}
			s = s.substring(1, l - 1);
		}
		return s;
	}

	/**
	 * This method returns true if the string object is
	 * <B>null</B>.
	 *
	 * @param s The string to be evaluated for being null.
	 * @return boolean True if string is null
	 *
	 */

	private static boolean isNull(Object s) {

		if (s != null)
			return false;
		else
			return true;
	}

	/**
	 *
	 * This method evaluates whether a string is <B>null</B> or has a length 0 i.e empty string.
	 *
	 * @param s The string to evaluate for being null or empty.
	 * @return boolean Returns true if the string is null or is an empty string.
	 */

	private static boolean isEmpty(String s) {
		if (!isNull(s) && s.length() > 0)
			return false;
		else
			return true;
	}
}

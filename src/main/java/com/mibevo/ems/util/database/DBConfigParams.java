package com.mibevo.ems.util.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Loads queries and other settings from the properties file named by the
 * DB_CONFIG_FILE system property, relative to the working directory.
 */
public class DBConfigParams {
	private static Logger LOGGER = Logger.getLogger(DBConfigParams.class
			.getName());
	/**
	 * Stays null if the file cannot be opened, and getPropertyValue then throws
	 * NullPointerException.
	 */
	private static Properties dataSrc = null;

	// Static code block is used for loading the DS configuration properties
	// file.
	// For the fetching data source property values from the config file.
	static {
		try {
			// The absolute path of an empty File is the working directory. DB_CONFIG_FILE is
			// appended without a separator, so it must begin with one. If the property is unset,
			// the path ends in "null".
			File tempFile = new File("");
			String dbFileLocation = tempFile.getAbsolutePath()
					+ System.getProperty("DB_CONFIG_FILE");

			System.out.println("absolute path=" + dbFileLocation);
			FileInputStream  fis = new FileInputStream (dbFileLocation);
			
			dataSrc = new Properties();
			// Loading the properties file into the dataSrc's properties
			// attribute.
			dataSrc.load(fis);

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public String getPropertyValue(String strPropertyName) {
		// Null for a missing key; callers test for null to fall back to built-in SQL.
		return dataSrc.getProperty(strPropertyName);
	}

	public static void main(String[] args) {
		LOGGER.info("MAIN");
		DBConfigParams d = new DBConfigParams();
		System.out.println(d.getPropertyValue("his_variable"));
	}
}

package com.mibevo.ems.util.references;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * All state is static, so one Properties instance serves the whole process. init, init2 and init3
 * share the initialized flag, and the first successful call blocks the others.
 */
public final class DataBaseProperties {
	private final static Logger logger = Logger.getLogger(DataBaseProperties.class);
	private static final String PROPERTY_FILE_NAME = "database.properties";
	private static final String CALENDAR_DATA_FILE_NAME = "calendar.dat";
	
	private static final String DATABASE_URL_KEY = "database.url";
	private static final String DATABASE_USER_KEY = "database.user";
	private static final String DATABASE_PASSWORD_KEY = "database.password";
	private static final String DATABASE_DRIVER = "database.driver";
	private static final String RPT_DB_URL =  "database.rpt.url" ;
	private static final String RPT_DB_USER = "database.rpt.user";
	private static final String RPT_DB_PASSWORD = "database.rpt.password";
	private static final String RPT_DB_CONNECTION_RETRY_COUNT = "database.rpt.connection.retry.count";
	private static final String RPT_DB_CONNECTION_RETRY_INTERVAL = "database.rpt.connection.retry.interval";
	private static final String RPT_DB_EXECUTION_DATE_FORMAT="database.rpt.qems_execution.dateFormat";
	private static Properties properties = new Properties();
	private static InputStream calendarDataInputStream;
	private static boolean initialized = false;
	

	
	private DataBaseProperties(){
		
	}
	
	public static void init(){
		if ( initialized) return; //prevent multiple initializations
		
		try{
			// new File("") resolves to the working directory. DBPROPERTY_FILE_NAME is appended as
			// is, so it must start with a separator, e.g. "/conf/database.properties".
			File tempFile = new File("");
			
			String dbFileLocation = tempFile.getAbsolutePath()+ System.getProperty("DBPROPERTY_FILE_NAME");
						
			System.out.println("absolute path="+dbFileLocation);
			
			InputStream inputStream = new FileInputStream(dbFileLocation);
			// Loading into the shared Properties merges with any earlier load, and repeated keys
			// take the newest value.
			properties.load(inputStream);
			listProperties();
			
			// A missing calendar file throws FileNotFoundException here. It is caught below, so
			// initialized stays false.
			calendarDataInputStream = new FileInputStream(System.getProperty("CAL_FILE_PATH"));
			
			if(calendarDataInputStream==null){				
				throw new Exception("Calendar Data not loaded");
			}
			
			// Set only after both files open. Failures are printed and swallowed, so the caller
			// gets no error and a later init retries.
			initialized = true;
		}catch(Exception e){
			e.printStackTrace();			
		}
	}
	
	/**
     * only load database.properties, don't load calendar.dat
     *
     */
    public static void init2(){
    	if (initialized) return; //prevent multiple initializations
    	// Marks initialization only when the load succeeded, so a failed load can be retried.
    	if( loadDatabaseProperties() == true ) {
    	    initialized = true;
    	}
    }
    
    /**
     * only load database.properties and don't load calendar.dat.
     * 
     * @return true if the properties were loaded
     */
    public static boolean loadDatabaseProperties() {
    	// Leaves the initialized flag alone, so repeated calls each merge another load into the
    	// shared properties.
    	boolean isLoad = true;
    	
		try {
			File tempFile = new File("");

			String dbFileLocation = tempFile.getAbsolutePath()
					+ System.getProperty("DBPROPERTY_FILE_NAME");

			logger.info("absolute path=" + dbFileLocation);

			InputStream inputStream = new FileInputStream(dbFileLocation);
			properties.load(inputStream);

			Iterator iterator = properties.keySet().iterator();
			String key;
			logger.info("-- listing properties --");

			while (iterator.hasNext()) {
				key = (String) iterator.next();
				logger.info(key + "=" + displayValue(key));
			}

		} catch (Exception e) {
			isLoad = false;
			e.printStackTrace();
		}
		return isLoad;
    }
	
	/**
	 * Loads database.properties and, if requested, the calendar file.
	 * @param isLoadCalendarFile whether to load the calendar file
	 * @throws Exception
	 */
	public static void init3(boolean isLoadCalendarFile) throws Exception{
		// Unlike init, this treats DBPROPERTY_FILE_NAME as a complete path, and any failure
		// propagates to the caller.
		if (initialized) return; //prevent multiple initializations		
					
	
		System.out.println("loading database.properties from absolute path="+System.getProperty("DBPROPERTY_FILE_NAME"));
		System.out.println("To load calendar.dat? "+ isLoadCalendarFile);
		
		if(isLoadCalendarFile){
		    System.out.println("loading CAL_FILE_PATH from absolute path="+System.getProperty("CAL_FILE_PATH"));
		}
		
		// If DBPROPERTY_FILE_NAME is unset, this throws NullPointerException.
		InputStream inputStream = new FileInputStream(System.getProperty("DBPROPERTY_FILE_NAME"));
		properties.load(inputStream);
		listProperties();
		
		if(isLoadCalendarFile){
		        calendarDataInputStream = new FileInputStream(System.getProperty("CAL_FILE_PATH"));
		
			if(calendarDataInputStream==null){				
				throw new Exception("Calendar Data not loaded");
			}
		}
		
		initialized = true;
	}

    /**
     * Loads database.properties from the path given by the DBPROPERTY_FILE_NAME
     * system property as is.
     * @return true if the properties were loaded
     */
    public static boolean loadDatabaseProperties2() {
    	boolean isLoad = true;
    	try{
				// Uses the same complete-path rule as init3, but never sets initialized.
				System.out.println("loading DBPROPERTY_FILE_NAME from absolute path="+System.getProperty("DBPROPERTY_FILE_NAME"));
				InputStream inputStream = new FileInputStream(
						System.getProperty("DBPROPERTY_FILE_NAME"));
				properties.load(inputStream);
				listProperties();
		} catch (Exception e) {
			isLoad = false;
			e.printStackTrace();
		}
    	return isLoad;
    }

	// Prints the loaded properties to standard output with passwords masked.
	private static void listProperties() {
		System.out.println("-- listing properties --");
		for (String key : properties.stringPropertyNames()) {
			System.out.println(key + "=" + displayValue(key));
		}
	}

	// Value of a property safe for output; passwords are masked.
	private static String displayValue(String key) {
		// The match ignores case, so both database.password and database.rpt.password are masked.
		// Only values are hidden; keys still print.
		if (key.toLowerCase().contains("password")) {
			return "****";
		}
		return properties.getProperty(key);
	}

	/**
	 * Provide direct access to the properties instance.
	 * 
	 * @param key  key for the desired property.
	 * @return Property value.
	 */
	public static String getProperty(String key) {
		return properties.getProperty(key);
	}
	

	/**
	 * @return The database url associated with the properties
	 */
	public static String getDatabaseUrl() {
		return getProperty(DATABASE_URL_KEY);
	}


	/**
	 * @return The user associated with the properties
	 */
	public static String getDatabaseUser() {
		return getProperty(DATABASE_USER_KEY);
	}


	/**
	 * @return The password associated with the database
	 */
	public static String getDatabasePassword() {
		return getProperty(DATABASE_PASSWORD_KEY);
	}


	/**
	 * @return The database driver (class name)
	 */
	public static String getDatabaseDriver() {
		return getProperty(DATABASE_DRIVER);
	}
	
	
	/*****************************************************************
	 * Report Database Parameters												*
	 *****************************************************************/
	
	/**
	 * @return The database url associated with the reporting database
	 */
	public static String getReportDBUrl() {
		return getProperty(RPT_DB_URL);
	}


	/**
	 * @return The user associated with the reporting database
	 */
	public static String getReportDBUser() {
		return getProperty(RPT_DB_USER);
	}


	/**
	 * @return The password associated with the reporting database
	 */
	public static String getReportDBPassword() {
		return getProperty(RPT_DB_PASSWORD);
	}
	
	public static int getReportDBConnectionRetryCount() {
		// Throws NumberFormatException when the property is missing or not an integer.
		return Integer.parseInt(getProperty(RPT_DB_CONNECTION_RETRY_COUNT));
	}
	
	public static int getReportDBConnectionRetryInterval() {
		return Integer.parseInt(getProperty(RPT_DB_CONNECTION_RETRY_INTERVAL));
	}
	
	public static String getReportDBExecutionDateFormat() {
		return getProperty(RPT_DB_EXECUTION_DATE_FORMAT);
	}

	/**
	 * Null until init or init3(true) succeeds. The one stream is shared, so whatever one reader
	 * consumes is gone for the next.
	 */
	public static InputStream getCalendarDataInputStream(){
		return calendarDataInputStream;
	}

	/**
	 * Resetting to false lets the next init run again and merge into the properties already
	 * loaded.
	 */
	public static void setInitialized(boolean initialized) {
		DataBaseProperties.initialized = initialized;
	}

    public static void main(String[] args){
    	DataBaseProperties.init();
    }
}

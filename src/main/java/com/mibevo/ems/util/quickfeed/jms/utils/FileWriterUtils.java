/*
 * Appends undelivered messages to a log file through one shared, lazily created writer. The file
 * path is chosen once, when getInstance first builds the instance: the ActiveMQ setup path first,
 * then the JMS/LDAP setup path, then a local default. Any path override must therefore be assigned
 * before that first call, as main does. writeData is synchronized so records from concurrent
 * callers do not interleave, and it flushes after each record.
 */
package com.mibevo.ems.util.quickfeed.jms.utils;

import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;
import com.mibevo.ems.util.quickfeed.jms.setup.JmsLdapSetup;

import java.io.FileWriter;
import java.io.Serializable;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class FileWriterUtils
{
	private String  filePath = null;
	private FileWriter writer =null;
	
	private static String CLASS_NAME = FileWriterUtils.class.getName();
	private static Logger log = Logger.getLogger(CLASS_NAME);
	
	private static FileWriterUtils selfInstance = null;
	
	/**
	 * The writer opens in append mode, so earlier records are kept across runs; if opening fails,
	 * the stack trace is printed and writer stays null.
	 */
	private FileWriterUtils() 
	{
		filePath = ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH;
        // An empty path string counts as unset, the same as null.
        if (filePath == null || filePath.length() <= 0) { 
           filePath = JmsLdapSetup.UNSEND_MSG_LOG_FILE_PATH;
           if (filePath == null || filePath.length() <= 0)
              filePath = "./UnsendMsg.log";
        }
		try {
			writer = new FileWriter(filePath,true);
			
		} catch (Exception e) {	e.printStackTrace();	}
	}
	
	/**
	 * Synchronized so that two first callers cannot build two instances, each holding its own
	 * writer on the same file.
	 */
	public static synchronized FileWriterUtils getInstance()
	{
		if(selfInstance!=null)
				return selfInstance;
		else 	{
			selfInstance= new FileWriterUtils(); 
			return selfInstance;
		}
	}
	
	public synchronized void writeData(Object data) {
		log.info("entyering >> writeData() ");
		try {
			// A String is written followed by a comma and newline; any other Serializable is
			// written through toString with no separator; any other object writes nothing but is
			// still logged.
			if (data instanceof String) {
				
				writer.write((String) data);
				writer.write(","+"\n");

			} else if (data instanceof Serializable) {
				
				writer.write(data.toString());
				
			}
			log.info("UnDelivered Message Written to Log File "+data.toString());
			writer.flush();
			data=null;
		} catch (Exception e) {
			e.printStackTrace();
			log.debug("Error While Writting Data to UnDelivered Messages Log File ");
			log.info("Undelivered Message "+data.toString());
		}
		log.info("exiting >> writeData() ");
		
	}
	
	/**
	 * Closes the writer if this instance is ever garbage collected.
	 */
	protected void finalize() throws Throwable {  
		 super.finalize(); 
		 if(writer!=null)
		    	writer.close();
		 
		 log.info("Finalize Called, cleanup done............");
	 }
	
	/**
	 * Sets the path override before getInstance, points log4j at a console appender through system
	 * properties, then writes one test record.
	 */
	public static void main(String[] args) {
		
		ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH="./Test3.txt";
		
		System.setProperty("log4j.logger.org.apache.axis.enterprise",
                "FATAL, CONSOLE");
        System.setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
        System.setProperty("log4j.appender.CONSOLE.Threshold", "INFO");
        System.setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
        System.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern", " %m%n");
        System.setProperty("log4j.rootCategory", "INFO, CONSOLE");
        PropertyConfigurator.configure(System.getProperties());
		FileWriterUtils writerds = FileWriterUtils.getInstance();
		String str = "Test Data 1234564564646456";
		writerds.writeData(str);
		writerds=null;
	}
}

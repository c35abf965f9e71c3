/*
 * Formats the current GMT time to the millisecond through one shared formatter; main prints the
 * current time in two EMSDateUtil formats.
 */
package com.mibevo.ems.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeStamp {
	
	 public static final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yyyy' 'HH:mm:ss.SSS'Z'");

	    public static synchronized String getCurrentDateTime() {
	        SDF.setTimeZone(TimeZone.getTimeZone("GMT"));
	        String milliformat = SDF.format(new Date());
	        // The pattern yields 24 characters; keeping the first 23 removes the literal trailing
	        // 'Z'.
	        milliformat = milliformat.substring(0, 23);
	        return milliformat;
	    }
	    
	    public static void main(String[] args){
	    	DateFormat df = EMSDateUtil.getEmsOrderDateFormat();
	    	System.out.println(df.format(new Date()));
	    	DateFormat lf = EMSDateUtil.getEmsLocalOrderDateFormat();
	    	System.out.println(lf.format(new Date()));
	    }
	    
}

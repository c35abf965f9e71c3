package com.mibevo.ems.util.references;

import java.io.Serializable;

/**
 * 
 * This class represents the Tenors.
 * 
 * 
 */
public class Tenor implements Serializable {

    /** The Constant TODAY. */
    public static Tenor TODAY = new Tenor("Today", "TODAY"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant TOMORROW. */
    public static Tenor TOMORROW = new Tenor("Tomorrow", "TOM"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant TOM_NEXT. */
    public static Tenor TOM_NEXT = new Tenor("Tomorrow Next", "TN"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant SPOT. */
    public static Tenor SPOT = new Tenor("Spot", "SPOT"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant SPOT_NEXT. */
    public static Tenor SPOT_NEXT = new Tenor("Spot Next", "SN"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant ONE_WEEK. */
    public static Tenor ONE_WEEK = new Tenor("One Week ", "1W"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant TWO_WEEK. */
    public static Tenor TWO_WEEK = new Tenor("Two Week ", "2W"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant THREE_WEEK. */
    public static Tenor THREE_WEEK = new Tenor("Three Week ", "3W"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant ONE_MONTH. */
    public static Tenor ONE_MONTH = new Tenor("One Month ", "1M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant TWO_MONTH. */
    public static Tenor TWO_MONTH = new Tenor("Two Month ", "2M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant THREE_MONTH. */
    public static Tenor THREE_MONTH = new Tenor("Three Month ", "3M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant SIX_MONTH. */
    public static Tenor SIX_MONTH = new Tenor("Six Month ", "6M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant NINE_MONTH. */
    public static Tenor NINE_MONTH = new Tenor("Nine Month ", "9M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant TWELVE_MONTH. */
    public static Tenor TWELVE_MONTH = new Tenor("Twelve month ", "12M"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant ONE_YEAR. */
    public static Tenor ONE_YEAR = new Tenor("One Year", "1Y"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant BROKEN. */
    public static Tenor BROKEN = new Tenor("Broken", "BROKEN"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant EIGHTEEN_MONTH. */
    public static Tenor EIGHTEEN_MONTH = new Tenor("Eighteen month", "18M"); //$NON-NLS-1$ //$NON-NLS-2$

    
    /** The Constant TWO_YEAR. */
    public static Tenor TWO_YEAR = new Tenor("Two Year", "2Y"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant THREE_YEAR. */
    public static Tenor THREE_YEAR = new Tenor("Three Year", "3Y"); //$NON-NLS-1$ //$NON-NLS-2$

    /** The Constant MAR_IMM. */
    public static Tenor MAR_IMM = new Tenor("Mar IMM", "MAR IMM"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant JUN_IMM. */
    public static Tenor JUN_IMM = new Tenor("Jun IMM", "JUN IMM"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant SEP_IMM. */
    public static Tenor SEP_IMM = new Tenor("Sep IMM", "SEP IMM"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /** The Constant DEC_IMM. */
    public static Tenor DEC_IMM = new Tenor("Dec IMM", "DEC IMM"); //$NON-NLS-1$ //$NON-NLS-2$

    /** The full name. */
    private String fullName;
    
    /** The short name. */
    private String shortName;

  

    /**
     * Instantiates a new tenor.
     * 
     * @param fName the full description
     * @param sName the short descripton
     */
    private Tenor(String fName, String sName){
        // The constructor is private, so the constants here are the only instances built in code,
        // but deserialization makes new copies; compare tenors with equals, not ==.
        fullName = fName;
        shortName = sName;
    }

    /**
     * Returns full name.
     * 
     * @return the full name
     */
    public String getFullName(){
        return fullName;
    }

    /**
     * Returns short name.
     * 
     * @return the short name
     */
    public String getShortName(){
        return shortName;
    }

    /**
     * Returns String representation of this tenor
     */
    @Override
    public String toString() {
    	// Short name first, then full name; TOMORROW prints as "TOM:Tomorrow".
    	return shortName + ":" + fullName;
    }

    /**
     * Two tenors are equal if their short names are the same.
     */
    @Override
    public boolean equals(Object o) {
    	if (o == null)
    		return false;
    	// Requires the exact same class, so a String such as "TOM" is never equal to a tenor.
    	if (o.getClass().equals(this.getClass())) {
    		Tenor t = (Tenor)o;
    		// Only short names count: any two tenors with the same short name are equal whatever
    		// their full names, while TWELVE_MONTH ("12M") and ONE_YEAR ("1Y") are not equal.
    		if (t.getShortName().equals(this.getShortName()))
    			return true;
    		else
    			return false;
    	} else
    		return false;
    }

    /**
     * Need to override hashCode when overriding equals
     */
    @Override
    public int hashCode() {
    	// Uses the same field as equals, so equal tenors always hash alike; a null short name
    	// would throw here.
    	return shortName.hashCode();
    }

}

/*
 * A serializable value holder for one currency pair: the pair string, the spotDPS,
 * spotHighlightDPS and allInDPS integers, a spot date and an fpCoefficient. There is only the
 * default constructor, so every field starts null until its setter is called, and no setter checks
 * the value it stores.
 */
package com.mibevo.ems.util.references;

import java.io.Serializable;
import java.util.Date;

public class CcypairData
    implements Serializable
{

    private static final Integer DEFAULT_DPS = new Integer(2);

    
    public Integer getFpCoefficient()
    {
        return fpCoefficient;
    }

    public void setFpCoefficient(Integer fpCoefficient)
    {
        this.fpCoefficient = fpCoefficient;
    }

        private String ccypair;
	    private Integer spotDPS;
	    private Integer spotHighlightDPS;
	    private Integer allInDPS;
	    /**
	     * The getter and setter pass the same Date object through, so a caller that changes it
	     * changes this holder too.
	     */
	    private Date spotDate;
	    private Integer fpCoefficient;


	    public String getCcypair()
	    {
	        return ccypair;
	    }

	    public Integer getSpotDPS()
	    {
	        return spotDPS;
	    }
	    
	    public Integer getSpotHighlightDPS()
	    {
	        return spotHighlightDPS;
	    }

	    /**
	     * The output lists ccypair, spotDPS, spotHighlightDPS and spotDate only; allInDPS and
	     * fpCoefficient are left out.
	     */
	    public String toString()
	    {
	        StringBuffer buf = new StringBuffer("CcypairData[");
	        buf.append("ccypair=");
	        buf.append(ccypair);
	        buf.append(";spotdps=");
	        buf.append(spotDPS);
	        buf.append(";spotHighlightDPS=");
	        buf.append(spotHighlightDPS);
	        buf.append(";spotdate=");
	        buf.append(spotDate);
	        buf.append("]");
	        return buf.toString();
	    }

	    public Date getSpotDate()
	    {
	        return spotDate;
	    }

	    public void setSpotDate(Date spotDate)
	    {
	        this.spotDate = spotDate;
	    }

	    public void setCcypair(String ccypair)
	    {
	        this.ccypair = ccypair;
	    }

	    public void setSpotDPS(Integer spotDPS)
	    {
	        this.spotDPS = spotDPS;
	    }
	    
	    public void setSpotHighlightDPS(Integer spotHighlightDPS)
	    {
	        this.spotHighlightDPS = spotHighlightDPS;
	    }

		public Integer getAllInDPS() {
			return allInDPS;
		}

		public void setAllInDPS(Integer integer) {
			allInDPS = integer;
		}

}

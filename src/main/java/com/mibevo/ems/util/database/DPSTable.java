/*
 * Holds the display precision for one currency pair as plain fields with getters and setters: its
 * default number of decimal places, a separate highlighted count, and a flag for drawing the last
 * digit small.
 */
package com.mibevo.ems.util.database;

/**
 * Decimal place settings for a currency pair.
 *
 */
public class DPSTable {

    /**
     * Starts as "", and both counts start at 0 until set.
     */
    protected String CCYPairName = "";
    protected int DPS = 0;           // Default DPS(Decimal Places)
    protected int HighlightedDPS = 0;
    protected boolean LastDigitSmall = false;

    public DPSTable() {
    }

    // Getter/Setters
    public String getCCYPairName() {
        return CCYPairName;
    }

    public void setCCYPairName(String pairName) {
        this.CCYPairName = pairName;
    }

    public int getDPS() {
        return DPS;
    }

    public void setDPS(int dps) {
        this.DPS = dps;
    }

    public int getHighlightedDPS() {
        return HighlightedDPS;
    }

    public void setHighlightedDPS(int highlightedDPS) {
        this.HighlightedDPS = highlightedDPS;
    }

    public boolean isLastDigitSmall() {
        return LastDigitSmall;
    }

    public void setLastDigitSmall(boolean lastDigitSmall) {
        this.LastDigitSmall = lastDigitSmall;
    }

    /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Produces e.g. "[CCY=EURUSD,SR_DPS=5,SH_DPS=2,LastDigitSmall=true,]", with a ',' before
        // the closing bracket.
        sb.append("[CCY=").append(CCYPairName).append(",").append("SR_DPS=").append(DPS).append(",").append("SH_DPS=").append(HighlightedDPS).append(",").
        append("LastDigitSmall=").append(LastDigitSmall).append(",").append("]");
        return sb.toString();
    }

    public static void main(String[] args) {
    }
}

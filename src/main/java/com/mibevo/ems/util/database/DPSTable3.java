/*
 * Plain record of one currency pair's order size limits, lot size and currency settings, with
 * accessors only for the pair name and a bracketed key=value dump in toString.
 */
package com.mibevo.ems.util.database;

public class DPSTable3 {
    protected String CCYPairName="";

    protected int MIN_ORDER_SIZE=0;

    protected int MIN_ORDER_INCREMENT=0;
    
    protected int MAX_ORDER_SIZE=0;
    
    protected int LOT_SIZE=0;
    
    /**
     * These three strings have no initializer, so toString prints "null" for them until they are
     * set, while the ints print 0 and CCYPairName prints an empty value.
     */
    protected String DEALT_CCY_ONLY_FLAG;

    public String NDF_CCY ;
    
    public String DELIVERABLE_CCY;
    
    /**
     * @return Returns the cCYPairName.
     */
    public String getCCYPairName()
    {
        return CCYPairName;
    }
    /**
     * @param pairName The cCYPairName to set.
     */
    public void setCCYPairName(String pairName)
    {
        CCYPairName = pairName;
    }
    
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	sb.append("[CCY=").append(CCYPairName).append(",")
    	.append("MIN_ORD_SZE=").append(MIN_ORDER_SIZE).append(",")
    	.append("MIN_ORD_INC=").append(MIN_ORDER_INCREMENT).append(",")
    	.append("MAX_ORD_SZE=").append(MAX_ORDER_SIZE).append(",")
    	.append("DEALT_CCY_ONLY_FLAG=").append(DEALT_CCY_ONLY_FLAG).append(",")
    	.append("LOT_SIZE=").append(LOT_SIZE).append(",")
    	.append("NDF_CCY=").append(NDF_CCY).append(",")
    	.append("DELIVERABLE_CCY=").append(DELIVERABLE_CCY).append("]");
        return sb.toString();
    }

	public static void main(String[] args)
    {
		
    }
}

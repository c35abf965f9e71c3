package com.mibevo.ems.util.references;

/**
 * Holds spot reference data for a currency pair.
 *
 */
public class TrmSpot {

	
	/**
	 * Primary key is the currency pair alone, with no tenor part as in TrmFwdSwap.
	 */
	public String ccyPair; // primary key;
	public String mapi_ccyPair;
	public String mapi_dealtCcy;
	public int dps;
	public int digLeft;
	public int digRight;
	public String priceInc;
	public int regAmt;
	public int avgPrcThreshold;
	public int stdQty;
	public String dobThreshold;
	public int dobPrcLevels;
	public String mql;
	public String tm;
	public long maxOrdQty;
	public int pipHighlight;
	public int rightSmallDPS;

}

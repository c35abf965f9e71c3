/*
 * Mutable record of reference data for one currency pair at one tenor; every field is public, and
 * there are no methods, defaults or validation.
 */
package com.mibevo.ems.util.references;

/**
 * 
 * Holds reference data for a currency pair and tenor.
 *
 */
public class TrmFwdSwap {

	/**
	 * Key joins pair and tenor, e.g. cad_usd.TOM; nothing here keeps it consistent with ccyPair
	 * and tenor.
	 */
	public String ccyPair_tenor; // primary key --- cad_usd.TOM

	public String ccyPair; // cad_usd
	public String mapi_ccyPair;
	public String mapi_dealtCcy;
	public String tenor;
	public String tradingRegion;
	public int dps;

	public int leftDp;
	public int rtDp;
	public int rtSmallDps;
	public int pip;
	public String pipRounding;
	public int lotSz;
	public int minQty;
	public int stdQty;
	public String fwdCalcType;
	public String swapPointsConversion;
	public int nearPeriodDays;
	public int farPeriodDays;
	public int refRateQuoteDigitsRt;
	public long maxOrdQty;
	public int pipHighlight;
	public String nearLegTenor;
	public String farLegTenor;

}

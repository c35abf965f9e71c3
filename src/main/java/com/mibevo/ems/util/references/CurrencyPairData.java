package com.mibevo.ems.util.references;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <pre>
 * Represents currency pair data, like spot rate decimal places, spot rate
 * highlight decimal places, forward point decimal places, and forward point
 * coefficient, kept in a static cache keyed by currency pair.
 * </pre>  
 */
public class CurrencyPairData {
	
	// Map of currency pairs to their dependent data.
	private static HashMap<String, CurrencyPairData> currencyPairDataCache = new HashMap<String, CurrencyPairData>();

	// The currency pair to which this data applies.
	private String currencyPair; // e.g. EUR.USD

	// The number of decimal places with which the client should display a spot
	// rate for this currency pair.
	private Integer spotRateDPS; // e.g. 5
	
	// The number of decimal places which the qualm highlight for this currency pair.
	private Integer spotRateHighlightDPS;  // e.g. 3
	
	// The number of decimal places with which the client should display a 
        // forward point for this currency pair.
	private Integer forwardPointDPS; // e.g. 2

	// The forward point coefficient. 
	private Integer forwardPointCoef;  // e.g. 100
	
	/**
	 * Read directly by getSEFCcyPairs. A pair is listed there only when sefAvailableForTrading is
	 * exactly "Y".
	 */
	public String sefAvailableForTrading;
	public String blockCcy;
	public Integer cftcBlockSizeAmt;
	
	public String isSpot;
	public String isNdf;
	public String isOpt;
	public String isClearingReqd;
	
	static CurrencyPairData[] currencyPairDataArray;

	/**
	 * Constructor
	 * @param currencyPair The currency pair of this object (e.g. EUR.USD)
	 * @param forwardPointDPS The number of decimal places with which the client should 
	 *                        display a forward point for this currency pair
	 * @param forwardPointCoef The forward point coefficient.
	 * @param spotRateDPS The number of decimal places with which the client should display a spot rate for this currency pair.
	 **/
	public CurrencyPairData(String currencyPair,
			Integer spotRateDPS,
			Integer spotRateHighlightDPS, 
		       Integer forwardPointDPS, 
			   Integer forwardPointCoef, 
			   String sefAvailableForTrading,
			   String blockCcy,
			   Integer cftcBlockSizeAmt,
			   String spot,
			   String ndf,
			   String opt,
			   String isClearingReqd){

		this.currencyPair       = currencyPair;
		this.spotRateDPS        = spotRateDPS;
		this.spotRateHighlightDPS = spotRateHighlightDPS;
		this.forwardPointDPS    = forwardPointDPS;
		this.forwardPointCoef   = forwardPointCoef;
		this.sefAvailableForTrading = sefAvailableForTrading;
		this.blockCcy = blockCcy;
		this.cftcBlockSizeAmt = cftcBlockSizeAmt;
		this.isSpot = spot;
		this.isNdf = ndf;
		this.isOpt = opt;
		this.isClearingReqd = isClearingReqd;
	}

	public static CurrencyPairData[] getAllCurrencyPairData() {
		return currencyPairDataArray;
	}
	
	/**
	 * Clears the currency pair cache.
	 **/
	public static void clearCache(){
		// Empties the current map in place. If populateCache(HashMap) installed a caller's map,
		// that caller's map is emptied too.
		currencyPairDataCache.clear();
	}
    
	/**
	 * Installs the given map itself, not a copy, so later changes by the caller show up in
	 * lookups. Its values must be CurrencyPairData, since getCurrencyPairData casts them.
	 */
	public static void populateCache(HashMap ccyPairDataMap){
		currencyPairDataCache = ccyPairDataMap;
	}

	/**
	 * <pre>
	 * Creates a new currency pair cache from the given data, replacing
	 * the current one. Null or empty input leaves the cache unchanged.
	 * </pre>
	 * @param currencyPairDataArray
	 *********************************************************************/
	public static void populateCache(CurrencyPairData[] currencyPairDataArray){
		// Null or empty input keeps the previous cache, so an empty reload cannot clear it;
		// clearCache does that.
		if((currencyPairDataArray==null)||(currencyPairDataArray.length==0)){
			return;
		}
		
		// The new map is filled separately and assigned only once complete, so the previous cache
		// stays in place until the whole array has been read.
		HashMap currencyPairData = new HashMap();
		int length = currencyPairDataArray.length;
		for(int i=0; i<length; i++){
			// Entries with a null pair code are skipped. A null array element throws
			// NullPointerException, and a repeated code keeps the last entry.
			if(currencyPairDataArray[i].getCurrencyPair() != null){
				currencyPairData.put(currencyPairDataArray[i].getCurrencyPair(), currencyPairDataArray[i]);
			}
		}

		currencyPairDataCache = currencyPairData;
	}
	
	/**
	 * <pre>
	 * Method to return the CurrencyPairData object associated with 
	 * a currency pair (e.g. EUR.USD).
	 * 
	 * </pre>
	 * @param currencyPairCode
	 *********************************************************************/
	public static CurrencyPairData getCurrencyPairData(String currencyPairCode){
		// Exact, case-sensitive key lookup such as "EUR.USD". Returns null for an unknown code.
		return currencyPairDataCache.get(currencyPairCode);
	}
	
	
	/**
	 * <pre>
	 * Returns an array of valid currency pair codes (e.g. EUR.USD)
	 * 
	 * </pre>
	 *********************************************************************/
	public static String[] getCurrencyPairCodes(){
		// The array is sized to the map so toArray fills it in place. Order follows HashMap
		// iteration and is not sorted.
		String[] currencyCodeList= new String[currencyPairDataCache.size()];
		return currencyPairDataCache.keySet().toArray(currencyCodeList);
	}
	
	/**
	 * <pre>
	 * Accessor for currency pair code
	 * 
	 * </pre>
	 *********************************************************************/
	public String getCurrencyPair(){
		return currencyPair;
	}
	
    /**
     * Accessor for spot rate display decimal places
     * 
     */
    public Integer getSpotRateDPS(){
        return spotRateDPS;
    }
    
    /**
     * Accessor for spot rate qualm highlight decimal places
     * 
     */
    public Integer getSpotRateHighlightDPS(){
        return spotRateHighlightDPS;
    }
    
    /**
     * <pre>
     * Accessor for forward point display decimal places
     * 
     * </pre>
     *********************************************************************/
    public Integer getForwardPointDPS(){
        return forwardPointDPS;
    }
    
    /**
     * <pre>
     * Accessor for forward point coefficient
     * 
     * </pre>
     *********************************************************************/
    public Integer getForwardPointCoef(){
        return forwardPointCoef;
    }
    
    
    /**
     * Returns the SEF-tradable pairs, fields separated by '@' and pairs
     * terminated by '#'.
     */
    public static String getSEFCcyPairs(){
        // Each listed pair gives code, flag, blockCcy, cftcBlockSizeAmt, isSpot, isNdf, isOpt and
        // isClearingReqd, e.g. "EUR.USD@Y@EUR@5000000@Y@N@N@Y#". Null fields print as "null", and
        // pair order follows HashMap iteration.
        Iterator<CurrencyPairData> it = currencyPairDataCache.values().iterator();

        
        StringBuffer strBuf = new StringBuffer();
        CurrencyPairData ccyPair=null;
        try {
            while(it.hasNext()){
                ccyPair =it.next();
                if(ccyPair !=null && ccyPair.sefAvailableForTrading !=null && ccyPair.sefAvailableForTrading.equals ("Y")){                    
                    strBuf.append(ccyPair.getCurrencyPair());
                    strBuf.append("@");
                    strBuf.append(ccyPair.sefAvailableForTrading);
                    strBuf.append("@");
                    strBuf.append(ccyPair.blockCcy);
                    strBuf.append("@");
                    strBuf.append(ccyPair.cftcBlockSizeAmt);
                    strBuf.append("@");
                    strBuf.append(ccyPair.isSpot);
                    strBuf.append("@");
                    strBuf.append(ccyPair.isNdf);
                    strBuf.append("@");
                    strBuf.append(ccyPair.isOpt);
                    strBuf.append("@");
                    strBuf.append(ccyPair.isClearingReqd);                  
                    strBuf.append("#");
                }
            }
        } catch (Exception E){
            // Any exception is printed, and whatever was appended before it is still returned.
            E.printStackTrace();
        }
        return strBuf.toString(); 
       
    }
	
}

/*
 * Holds one currency's reference values: ask and bid against USD and EUR, amountDPS, an
 * emerging-market flag, an end-of-day offset, a minimum show quantity, and ndfCcy and delCcy. A
 * class-wide static cache keyed by currency code is filled with populateCache and read through
 * getCurrencyData, hasCurrency and getCurrencyCodes. Each populateCache call swaps in a new map
 * rather than merging into the old one.
 */
package com.mibevo.ems.util.references;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CurrencyData
    implements Serializable
{

    /**
     * Shared by every caller in the JVM; this class replaces it as a whole and never edits it in
     * place.
     */
    private static Map<String,CurrencyData> currencyDataCache = new HashMap<String,CurrencyData>();
    /**
     * Only the array overload of populateCache sets this; the map overload leaves it unchanged, so
     * getAllCurrencyData can then differ from the cache.
     */
    private static CurrencyData[] cdArray;

    private String currency;
    private BigDecimal askUSD;
    private BigDecimal bidUSD;
    private BigDecimal askEUR;
    private BigDecimal bidEUR;
    private Integer amountDPS;
    private Integer endOfDayOffset; 
    private Integer minShowQty;
    
    private boolean isEmergingMarket = false;
    /**
     * These two fields are public, so code outside the constructor can change them directly.
     */
    public String ndfCcy;
    public String delCcy = null;
  

    public CurrencyData(String currency, BigDecimal askUSD, BigDecimal bidUSD, BigDecimal askEUR, BigDecimal bidEUR, Integer amountDPS, boolean isEmergingMarket, Integer endOfDayOffset, Integer minShowQty, String ndfCcy,String delCcy)
    {
        this.currency = currency;
        this.askUSD = askUSD;
        this.bidUSD = bidUSD;
        this.askEUR = askEUR;
        this.bidEUR = bidEUR;
        this.amountDPS = amountDPS;
        this.isEmergingMarket = isEmergingMarket;
        this.endOfDayOffset = endOfDayOffset;
        this.minShowQty = minShowQty;
        this.ndfCcy=ndfCcy;
        this.delCcy = delCcy;
    }

    /**
     * The caller's map itself becomes the cache, so later changes to that map show through in
     * lookups.
     */
    public static void populateCache(HashMap currencyDataMap)
    {
        currencyDataCache = currencyDataMap;
    }
    /**
     * A null or empty array leaves the previous cache and array untouched. Entries with a null
     * currency stay in the array but are left out of the map, and a repeated code keeps the later
     * entry. For example, [USD, null-currency, USD'] gives the map {USD -> USD'} and an array of
     * three.
     */
    public static void populateCache(CurrencyData[] currencyDataArray)
    {
        if(currencyDataArray == null || currencyDataArray.length == 0) return;
                
        cdArray = currencyDataArray;
        
        Map currencyData = new HashMap();
        
        for(int i = 0, length = currencyDataArray.length; i < length; i++)
            if(currencyDataArray[i].getCurrency() != null)
                currencyData.put(currencyDataArray[i].getCurrency(), currencyDataArray[i]);
                
        currencyDataCache = currencyData;
    }

    public static CurrencyData getCurrencyData(String currencyCode)
    {
        return currencyDataCache.get(currencyCode);
    }

    /**
     * Package-private; true only for codes in the current cache.
     */
    static boolean hasCurrency(String currencyCode){    	
        return currencyDataCache.containsKey(currencyCode);
    }
    
    /**
     * The order follows the HashMap and is unspecified.
     */
    public static String[] getCurrencyCodes()
    {
        String currencyCodeList[] = new String[currencyDataCache.size()];
        return currencyDataCache.keySet().toArray(currencyCodeList);
    }

    public static CurrencyData[] getAllCurrencyData(){
    	return cdArray;
    }
    
    public String getCurrency()
    {
        return currency;
    }

    public BigDecimal getAskUSD()
    {
        return askUSD;
    }

    public BigDecimal getBidUSD()
    {
        return bidUSD;
    }
    
    public BigDecimal getAskEUR()
    {
        return askEUR;
    }

    public BigDecimal getBidEUR()
    {
        return bidEUR;
    }    

    public Integer getAmountDPS()
    {
        return amountDPS;
    }

    public boolean isEmergingMarket()
    {
        return isEmergingMarket;
    }

    public Integer getEndOfDayOffset()
    {
        return endOfDayOffset;
    }

    public Integer getMinShowQty(){
        return minShowQty;
    }
}

package com.mibevo.ems.util.references;

import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 *
 * This class represents customer information.
 * All data error checking is performed by the user.
 *
 */

public class UserCustInfo {

    /**
     * Read once when the class loads, so later changes to the property have no effect.
     * StringTokenizer treats every character of the value as its own delimiter.
     */
    static String TRUNCATION_CURRENCIES_SEPARATOR = System.getProperty(
            "com.mibevo.server.entitlement.UserCustInfo.truncCurrencySeparator", ","); //$NON-NLS-1$ //$NON-NLS-2$
	
    private String customerId;
    private TreeSet truncationCurrencies;
    private boolean isAllowTruncDealsWithNonTruncProviders;
    private boolean isBlocked;
    
    /**
     * @param customerId
     * @param truncCurrencies separator-delimited currency codes, may be null
     * @param isAllowTruncDealsWithNonTruncProviders
     * @param isBlocked
     */
    public UserCustInfo(String customerId, String truncCurrencies, boolean isAllowTruncDealsWithNonTruncProviders,
    		boolean isBlocked) { 
        this.customerId = customerId;
        this.isAllowTruncDealsWithNonTruncProviders = isAllowTruncDealsWithNonTruncProviders;
        this.isBlocked = isBlocked;

        // Always created, so a null argument gives an empty set, never a null one.
        truncationCurrencies = new TreeSet();
        if(truncCurrencies == null){
            return;
        }
        // Empty tokens are skipped and duplicates collapse. Tokens are not trimmed: "USD, EUR"
        // stores "USD" and " EUR".
        StringTokenizer stringTokenizer = new StringTokenizer(truncCurrencies,
                TRUNCATION_CURRENCIES_SEPARATOR);
        while(stringTokenizer.hasMoreTokens()){
            truncationCurrencies.add(stringTokenizer.nextToken());
        }
    }

    /**
     * getCustomerId
     * @return customerId
     */
    public String getCustomerId(){
        return customerId;
    }

    /**
     * getTruncationCurrencyCodes
     * @return truncationCurrencies
     */
    public Set getTruncationCurrencyCodes(){
        // Returns the field itself, so a caller's changes alter this object.
        return truncationCurrencies;
    }

    /**
     * isaTruncationCurrency
     * @param truncnCurrencyCode
     * @return truncationCurrencies.contains(truncnCurrencyCode)
     */
    public boolean isaTruncationCurrency(String truncnCurrencyCode){
        // With natural ordering, TreeSet.contains throws on null, so null is answered with false
        // first.
        if(truncnCurrencyCode == null){
            return false;
        }

        return truncationCurrencies.contains(truncnCurrencyCode);
    }

    /**
     * isAllowTruncDealsWithNonTruncProviders
     * @return isAllowTruncDealsWithNonTruncProviders
     */
    public boolean isAllowTruncDealsWithNonTruncProviders(){
    	return isAllowTruncDealsWithNonTruncProviders;
    }

    /**
     * isBlocked
     * 
     * @return isBlocked
     */
    public boolean isBlocked() {
    	return isBlocked;
    }
}

package com.mibevo.ems.util.references;

import java.io.Serializable;

/**
 * A base/term currency pair with the currency being dealt.
 */
public class CurrencyPair implements Serializable {
    private String baseCurrency, termCurrency, dealtCurrency;

    /**
     * Creates a new CurrencyPair object.
     * 
     * @param bCurrency
     *            base currency
     * @param tCurrency
     *            term currency
     * @param dCurrency
     *            dealt currency
     */
    public CurrencyPair(String bCurrency, String tCurrency, String dCurrency) {

        // allow passing in upper or lower case and standardize to upper
        baseCurrency = bCurrency.toUpperCase();
        termCurrency = tCurrency.toUpperCase();

        // dCurrency is compared ignoring case against the already upper-cased codes, so the stored
        // dealt currency is always upper case. If it matches neither code, dealtCurrency stays
        // null.
        if (dCurrency.equalsIgnoreCase(baseCurrency)) {
            dealtCurrency = baseCurrency;
        } else if (dCurrency.equalsIgnoreCase(termCurrency)) {
            dealtCurrency = termCurrency;
        }
    }

    /**
     * Creates a new CurrencyPair object dealt in the base currency.
     * 
     * @param bCurrency
     *            base currency
     * @param tCurrency
     *            term currency
     */
    public CurrencyPair(String bCurrency, String tCurrency) {
        this(bCurrency, tCurrency, bCurrency);
    }

    /**
     * Creates a new CurrencyPair object from a symbol such as EURUSD, dealt in
     * the base currency.
     * 
     * @param symbol
     *            base currency followed by term currency
     */
    public CurrencyPair(String symbol) {
        // The first three characters are the base and the rest is the term, so "EURUSD" gives EUR
        // and USD. The symbol must have no separator, and fewer than three characters throws
        // StringIndexOutOfBoundsException.
        this(symbol.substring(0, 3), symbol.substring(3), symbol.substring(0, 3));
    }

    /**
     * @return The base currency as a String
     */
    public String getBaseCurrency() {
        return baseCurrency;
    }

    public String getTermCurrency() {
        return termCurrency;
    }

    public String getDealtCurrency() {
        return dealtCurrency;
    }

    /**
     * @return the currency of the pair that is not dealt
     */
    public String getContraCurrency() {
        // When dealtCurrency is null this falls through and returns the base currency.
        if (baseCurrency.equals(dealtCurrency)) {
            return termCurrency;
        }

        return baseCurrency;
    }

    public String getDisplay() {
        // Dot-separated form, e.g. EUR.USD, the same form used as CurrencyPairData keys.
        return baseCurrency + "." + termCurrency;
    }

    public String getDisplayTermsFirst() {
        return termCurrency + "." + baseCurrency;
    }

    private boolean validateCurrency(String s) {
        if (s == null) {
            return false;
        }

        if (s.length() != 3) {
            return false;
        }

        for (int i = 0; i < s.length(); i++) {
            if (!Character.isLetter(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}

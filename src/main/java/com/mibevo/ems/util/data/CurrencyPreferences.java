/*
 * Holds one currency pair's preference values behind plain getters and setters; UserPreferences
 * looks an instance up by pair and forwards its per-pair calls to it. Only currencyPair is set by
 * the constructor, so the rest stay null, or false for mbe, until a setter runs.
 */
package com.mibevo.ems.util.data;

public class CurrencyPreferences {

	/**
	 * Fields have package access, so classes in this package can read or change them without the
	 * setters; the array setters store the caller's array reference.
	 */
	String[] allQuickFillSizes;
	String maxIntendedSize;
	String maxIntendedSizeCcy;
	String[] providers;
	String account;
	boolean mbe;
	String currencyPair;

	public CurrencyPreferences (String currencyPair) {
		this.currencyPair = currencyPair;
	}
	
	public String[] getAllQuickFillSizes() {
		return allQuickFillSizes;
	}

	public void setAllQuickFillSizes(String[] allQuickFillSizes) {
		this.allQuickFillSizes = allQuickFillSizes;
	}

	public String getMaxIntendedSize() {
		return maxIntendedSize;
	}

	public void setMaxIntendedSize(String maxIntendedSize) {
		this.maxIntendedSize = maxIntendedSize;
	}

	public String getMaxIntendedSizeCcy() {
		return maxIntendedSizeCcy;
	}

	public void setMaxIntendedSizeCcy(String maxIntendedSizeCcy) {
		this.maxIntendedSizeCcy = maxIntendedSizeCcy;
	}

	public String[] getProviders() {
		return providers;
	}

	public void setProviders(String[] providers) {
		this.providers = providers;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	public boolean getMbe() {
		return mbe;
	}
	
	public void setMbe(boolean mbe) {
		this.mbe = mbe;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}
	
	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}	
	
}

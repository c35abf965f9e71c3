/*
 * Keeps a user's preferences as a map from currency pair to CurrencyPreferences plus a list of
 * quote pages, each page an array of CurrencyPreferences slots. The per-pair getters and setters
 * find the entry through getInfo and delegate to it; their quotePage argument is not used.
 * getCcyPairs and getDefaultCcyPair read the page list instead. The map and list are raw types, so
 * a wrong element type only shows up as a ClassCastException when cast.
 */
package com.mibevo.ems.util.data;

import java.util.ArrayList;
import java.util.Map;

public class UserPreferences {
	
	private Map ccyPairPrefs;
	/**
	 * Each element is cast to CurrencyPreferences[] when read, one array per quote page.
	 */
	private ArrayList ccyPairPositions;
	private String[] pageNames;
	private String[] preferredProviders;
	private String liquiditySource;
	
	public UserPreferences() {
		
	}
	
	public UserPreferences(Map ccyPairPrefs, String[] preferredProviders) {
		this.ccyPairPrefs = ccyPairPrefs;
		this.preferredProviders = preferredProviders;
	}
		
	public UserPreferences(Map ccyPairPrefs, ArrayList positions, String[] pageNames, String[] preferredProviders) {
		this.ccyPairPrefs = ccyPairPrefs;
		this.ccyPairPositions = positions;
		this.pageNames = pageNames;
		this.preferredProviders = preferredProviders;
	}
	
	public CurrencyPreferences getInfo(String ccypair) {
		return (CurrencyPreferences)ccyPairPrefs.get(ccypair);
	}

	/**
	 * An unknown pair yields an empty array, while getMaxIntendedSize, getProviders and getAccount
	 * return null for the same case.
	 */
	public String[] getQuickSizes(String ccypair, int quotePage) {
		CurrencyPreferences info = getInfo(ccypair);
		if (info == null) {
			return new String[0];
		}
		return info.getAllQuickFillSizes();
	}
	
	/**
	 * Setters for an unknown pair change nothing and report nothing; an entry must already exist
	 * in the map.
	 */
	public void setQuickSizes(String ccyPair, String[] quickSizes, int quotePage) {
		CurrencyPreferences info = getInfo(ccyPair);
		if (info != null) {
			info.setAllQuickFillSizes(quickSizes);
		}
	}
	
	public String getMaxIntendedSize(String ccyPair, int quotePage) throws RuntimeException {
		CurrencyPreferences info = getInfo(ccyPair);
		if (info == null)
			return null;
		return info.getMaxIntendedSize();
	}

	public void setMaxIntendedSize (String ccypair, String size, int quotepage) throws Exception {
		CurrencyPreferences info = getInfo(ccypair);
		if (info != null) {
			info.setMaxIntendedSize(size);
		}
	}
	
	public String getMaxIntendedSizeCcy (String ccypair, int quotepage) {
		CurrencyPreferences info = getInfo(ccypair);
		if (info == null) {
			return null;
		}
		return info.getMaxIntendedSizeCcy();
	}
	
	public void setMaxIntendedSizeCcy(String ccypair, String maxIntendedSizeCcy, int quotePage) {
		CurrencyPreferences info = getInfo(ccypair);
		if (info != null) {
			info.setMaxIntendedSizeCcy(maxIntendedSizeCcy);
		}
	}
	
	public String[] getPreferredProviders() {
		return preferredProviders;
	}
	
	public void setPreferredProviders(String[] preferredProviders) {
		this.preferredProviders = preferredProviders;
	}

	public String[] getProviders(String ccypair, int quotePage) {
		CurrencyPreferences info = getInfo(ccypair);
		if (info == null) {
			return null;
		}
		return info.getProviders();
	}
		
	public void setProviders(String ccypair, String[] providers, int quotePage) throws Exception {
		CurrencyPreferences info = getInfo(ccypair);
		if (info != null) {
			info.setProviders(providers);
		}
	}

	public String getAccount(String ccypair, int quotePage) {
		CurrencyPreferences info = getInfo(ccypair);
		if (info == null) {
			return null;
		}
		return info.getAccount();
	}

	public void setAccount(String ccypair, String account, int quotePage) throws Exception {
		CurrencyPreferences info = getInfo(ccypair);
		if (info != null) {
			info.setAccount(account);
		}
	}

	public Map getCcyPairPreferences() {
		return ccyPairPrefs;
	}
	
	public ArrayList getCcyPairPositions() {
		return ccyPairPositions;
	}

	public String[] getAllPageNames() {
		return pageNames;
	}
	
	/**
	 * Only null is rejected; an empty array is the way to clear the page names.
	 */
	public void setAllPageNames(String[] value) throws Exception {
		if (value == null)
			throw new IllegalArgumentException("setAllPageNames cannot take null. Pass in String array of length 0 instead");

		pageNames = value;
	}
	
	/**
	 * A page index past the end returns an empty array; slots are read until the first null, so
	 * [EURUSD, USDJPY, null, GBPUSD] gives {"EURUSD", "USDJPY"} and GBPUSD is not returned. A
	 * negative index reaches ArrayList.get and throws IndexOutOfBoundsException.
	 */
	public String[] getCcyPairs(int quotePage){
		if (quotePage > ccyPairPositions.size()-1) {
			return new String[0];
		}
		CurrencyPreferences[] ccyPairs = (CurrencyPreferences[])ccyPairPositions.get(quotePage);
		ArrayList list = new ArrayList();
		
		// positions are filled from the start; the first null ends the page
		for (int i = 0; i < ccyPairs.length; i++) {
			if (ccyPairs[i] == null)
				break;
			
			list.add(ccyPairs[i]);
		}
		
		if (list.isEmpty()) {
			return new String[0];
		} else {
			String[] ids = new String[list.size()];
			
			for (int i = 0; i < list.size(); i++) {
				CurrencyPreferences info = (CurrencyPreferences)list.get(i);
				ids[i] = info.getCurrencyPair();
			}
			return ids;
		}
	}
		
	/**
	 * Returns the pair in the first slot of the first page, or null when there are no pages or
	 * that slot is empty.
	 */
	public String getDefaultCcyPair(){
		if (ccyPairPositions.size() == 0)
			return null;
			
		CurrencyPreferences[] info = (CurrencyPreferences[])ccyPairPositions.get(0);
		return info[0] == null ? null : info[0].getCurrencyPair(); 
	}
		
	/**
	 * Always returns the fixed value 2000; nothing in this class stores or changes it.
	 */
	public int getOfferToDealLockoutWindow(){
		return 2000;
	}
	
	
}

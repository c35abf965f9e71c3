/*
 * Holds the settings for one currency pair as plain strings, with every field starting empty
 * rather than null. Providers sit in five fixed slots and qfill sizes in four, each set by index.
 * The index setters silently ignore positions outside those ranges, and getProvider returns an
 * empty string for an out-of-range index or a null slot.
 */
package com.mibevo.ems.util.database;

import java.io.Serializable;

/**
 *  Value object for a currency pair
 */
@SuppressWarnings("serial")
public class CCYPair implements Serializable {

	private String ccyPair = "";
	private String dealtCcy = "";
	/**
	 * Exactly five slots; setProvider and getProvider accept indexes 0 to 4 only.
	 */
	private String[] providers = {"","","","",""};
	private String account = "";
	private String maxIntendedSize = "";
	private String maxIntendedSizeCcy = "";
	/**
	 * Four slots fixed at construction; neither setter ever resizes the array.
	 */
	private String[] qfillSizes = {"","","",""};
	private String tradingMethod = "";
	private String mbe = "";


	/**
	 * Constructor
	 */
	public CCYPair() {
	}

	// Getters and Setters

	public String getCcyPair() {
		return ccyPair;
	}

	public void setCCYPair(String pairname) {
		ccyPair = pairname;
	}

	public String getDealtCcy() {
		return dealtCcy;
	}

	public void setDealtCcy(String dealtCcy) {
		this.dealtCcy =dealtCcy;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setProvider(String provider, int index) {
		// For example, an index of 5 or -1 leaves every slot unchanged and raises no error.
		if ((index > -1) && (index < 5)) providers[index] = provider;
	}

	public String getProvider(int index) {
		if ((index > -1) && (index < 5)) {
			if (providers[index] != null) {
				return providers[index];
			}
		}
		return "";
	}

	public String getMaxIntendedSize() {
		return maxIntendedSize;
	}

	public void  setMaxIntendedSize(String maxSize) {
		maxIntendedSize = maxSize;
	}

	public String getMaxIntendedSizeCcy() {
		return maxIntendedSizeCcy;
	}

	public void  setMaxIntendedSizeCcy(String maxSizeCcy) {
		maxIntendedSizeCcy = maxSizeCcy;
	}

	public void setQfillSizes(String[] sizes) {
		if (sizes == null) return;
		// Copies element by element up to four: a two-element array overwrites slots 0 and 1 and
		// keeps 2 and 3, while a longer array has its extra elements dropped.
		for (int i = 0; i < qfillSizes.length; i++) {
			if (i < sizes.length) qfillSizes[i] = sizes[i];
		}
	}

	public void setQfillSizes(String size, int index) {
		if ((index > -1) && (index < 4)) qfillSizes[index] = size;
	}

	public String[] getQfillSizes() {
		// The internal array itself is returned, so writes into it change this object.
		return qfillSizes;
	}

	public String getTradingMethod() {
		return tradingMethod;
	}

	public void setTradingMethod(String tm) {
		tradingMethod = tm;
	}

	public String getMbe() {
		return mbe;
	}

	public void setMbe(String mbe) {
		this.mbe = mbe;
	}
}

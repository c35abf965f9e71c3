/*
 * Holds a workspace name, a currency pair and a timestamp as a mutable value with getters and
 * setters, and renders the three as one string.
 */
package com.mibevo.ems.util.messages.utils;

public class SubscriptionID {
	
	private String currencyPair;
	private String workspaceName;
	private long timeStamp;
	
	public SubscriptionID() {
	}

	
	public SubscriptionID(String workspaceName, String currencyPair, long timeStamp) {
		this.workspaceName = workspaceName;
		this.currencyPair = currencyPair;
		this.timeStamp = timeStamp;
	}

	public String getCurrencyPair() {
		return this.currencyPair;
	}

	public String getWorkspaceName() {
		return this.workspaceName;
	}

	public long getTimeStamp() {
		return this.timeStamp;
	}

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Concatenates the three fields with no separator, so "ws", "EURUSD" and 5 give "wsEURUSD5";
	 * an unset string field prints as "null".
	 */
	@Override
	public String toString() {
		return this.workspaceName + this.currencyPair + this.timeStamp;
	}
}

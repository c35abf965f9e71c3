/*
 * Holds one lock-out setting. Setting a range string also parses it into the public numeric field
 * fromR or toR, so the setters fail on text that Double.parseDouble rejects.
 */
package com.mibevo.ems.util.database;

public class LockOutTime {

	private String CCYPairName = "";
	private String tradable = "";
	private int lockOutTime = 0; 
	private String destination = "";
	private String fromRange;
	public double fromR;
	private String toRange;
	public double toR;
	
	public String getCCYPairName() {
		return CCYPairName;
	}
	public void setCCYPairName(String pairName) {
		CCYPairName = pairName;
	}
	public int getLockOutTime() {
		return lockOutTime;
	}
	public void setLockOutTime(int lockOutTime) {
		this.lockOutTime = lockOutTime;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getTradable() {
		return tradable;
	}
	public void setTradable(String tradable) {
		this.tradable = tradable;
	}
	public String getFromRange() {
		return fromRange;
	}
	public void setFromRange(String fromRange) {
		this.fromRange = fromRange;
		this.fromR = Double.parseDouble(fromRange);
	}
	public String getToRange() {
		return toRange;
	}
	public void setToRange(String toRange) {
		this.toRange = toRange;
		// A value of "infinity", in any case, leaves toR at 0.0; a null argument throws a
		// NullPointerException here.
		if(!toRange.equalsIgnoreCase("infinity"))
		this.toR = Double.parseDouble(toRange);
	}
	 
}

package com.mibevo.ems.infra;

/**
 * A record of named attributes, the unit that EMS components exchange.
 */
public interface DataRecord {

	/** The String form of the value stored under name, or null when there is none. */
	public String getAttribute(String name);

	/** The value as it was stored: a String, number, enum, nested DataRecord, List ... */
	public Object getAttributeAsObject(String name);

	/** The value as an int; 0 when there is none. */
	public int getAttributeAsInt(String name);

	/** Stores value under name; a null value removes the attribute. */
	public void setAttribute(String name, Object value);

	/** A copy whose nested records and lists are copied too. */
	public DataRecord copy();

	/** The RECEIVE_TIMESTAMP the router stamps on an incoming record, or -1 when there is none. */
	public long getTimestamp();
}

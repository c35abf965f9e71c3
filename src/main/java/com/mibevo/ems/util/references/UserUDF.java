/*
 * Record of one user-defined field; every attribute, even ordering and flags, is text.
 */
package com.mibevo.ems.util.references;

public class UserUDF {
	public String UDD_LABEL;
	public String UDD_TYPE;
	public String ORDERING;
	public String UDD_LEVEL;
	public String DROP_DOWN_DATA;
	public String MANDATORY_FLAG;
	public String UDD_ID;
}

/*
 * Immutable record of a user's permission strings for one resource at user, desk and firm level,
 * set once by the constructor and read through getters.
 */
package com.mibevo.ems.util.references;

public class UserEntitlementData {

	private String user;
	private String resource;
	private String userPermission;
	private String deskPermission;
	private String firmPermission;

	public UserEntitlementData(String user, String resource, String userPermission, String deskPermission, String firmPermission) {

		this.user = user;
		this.resource = resource;
		this.userPermission = userPermission;
		this.deskPermission = deskPermission;
		this.firmPermission = firmPermission;
	}

	public String getUser() {
		return user;
	}

	public String getResource() {
		return resource;
	}

	public String getUserPermission() {
		return userPermission;
	}

	public String getDeskPermission() {
		return deskPermission;
	}

	public String getFirmPermission() {
		return firmPermission;
	}

	/**
	 * Prints the resource, then the permissions from firm down to user, reversing constructor
	 * order; e.g. resource R, user U, desk D, firm F gives "R, F, D, U".
	 */
	@Override
	public String toString() {
		return resource + ", "+firmPermission+", "+deskPermission+", "+userPermission;
	}
	
}

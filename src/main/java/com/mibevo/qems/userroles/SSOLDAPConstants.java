/*
 * Holds a shared message text for resource-not-found errors.
 */
package com.mibevo.qems.userroles;

public interface SSOLDAPConstants {

	public static final String RESOURCE_NOT_FOUND_EXCEPTION = "Resource NotFound Exception ";

}

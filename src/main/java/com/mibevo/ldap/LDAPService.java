package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LDAPServiceException;

import java.util.Map;

/**
 * The <code>LDAPService</code> interface describes the contract for searching and binding to the LDAP directory.
 * <p>
 *
 */
public interface LDAPService {

	/**
	 * Authentication call.
	 * @param username user name
	 * @param password password for the user
	 * @return user authentication status
	 */
	boolean authenticateCustomer(String username, String password) throws LDAPServiceException;

	/**
	 * @param username the user
	 * @return all the attributes for the user
	 * @throws LDAPServiceException
	 */
	Map getUserAttributes(String username) throws LDAPServiceException;
	
	/**
	 * To check whether a user is SID user or not
	 * @param username
	 * @return true, if sid user
	 * @throws LDAPServiceException
	 */
	boolean isSIDUser(String username) throws LDAPServiceException;
	
}

package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LoginServiceException;

import org.apache.log4j.Logger;

/**
 * Login Service Factory Class to return an implementation of the LoginService
 * interface
 * 
 * 
 */
public class LoginServiceFactory {

	private static final String NETSCAPE = "netscape";
	private static final String JNDI = "jndi";
	
	private static Logger LOGGER = Logger.getLogger(LoginServiceFactory.class
			.getName());

	/**
	 * Private, so instances are obtained only through the static create method.
	 */
	private LoginServiceFactory() {
		// hide constructor
	}

	/**
	 * Returns the LoginService singleton for the given type
	 * 
	 * @param type
	 *            - {JNDI, NETSCAPE}, case insensitive
	 * @return a LoginService implementation for the given type
	 * @throws LoginServiceException
	 * @throws IllegalArgumentException
	 *             if the type is not supported
	 */
	public static LoginService create(String type) throws LoginServiceException {
		// The type match ignores case. A null type matches neither branch, because
		// equalsIgnoreCase(null) is false, and ends in the IllegalArgumentException below.
		if (JNDI.equalsIgnoreCase(type)) {
			return JNDILoginServiceAdapter.getInstance();
		}
		else if (NETSCAPE.equalsIgnoreCase(type)) {
			return NetscapeLDAPServiceAdapter.getInstance();	
		}
		
		// This exception is unchecked, so it is not declared. Callers that catch only
		// LoginServiceException will not catch it.
		throw new IllegalArgumentException(
				"Unsupported authentication service: " + type);		
		
	}

	
	/**
	 * Sets the connection settings as system properties before calling create.
	 */
	public static void main (String [] args) throws LoginServiceException{
	
		
		System.setProperty("ldap_admin"," ");
		System.setProperty("ldap_admin_password"," ");
		System.setProperty("ldap_servers","ldap-host.example:389");
		System.setProperty("ldap_customer_dn", "ou=Customers,ou=Production,o=mibevo.com");
		 
		System.setProperty("ldap_user_search_matching", "(uid={0})");
		System.setProperty("ldap_role_search_matching", "(uniqueMember={0})");
		
		System.setProperty("ldap_initial_context_factory", "com.sun.jndi.ldap.LdapCtxFactory");
		System.setProperty("ldap_connection_protocol", "ldap");
		System.setProperty("ldap_connection_url", "ldap://ldap-host.example:389/o=mibevo.com");
		System.setProperty("ldap_authentication", "simple");
		
		System.setProperty("ldap_role_base", "ou=Roles");
		System.setProperty("ldap_role_search_subtree", "true");
		System.setProperty("ldap_user_role_name", "memberOf");
		System.setProperty("ldap_user_search_subtree", "true");
		System.setProperty("ldap_user_base", "ou=Customers,ou=Production");
		System.setProperty("ldap_role_name", "cn");

		LoginService sv = LoginServiceFactory.create("jndi");
		
	}
}

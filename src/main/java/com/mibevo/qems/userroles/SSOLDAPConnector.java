package com.mibevo.qems.userroles;

import com.mibevo.authenticate.exceptions.AuthenticationException;
import com.mibevo.authenticate.exceptions.LoginServiceException;
import com.mibevo.ldap.LoginService;
import com.mibevo.ldap.LoginServiceFactory;
import com.mibevo.ldap.OMSUser;
import com.mibevo.ldap.Role;
import com.mibevo.qems.util.PropertyManager;

import java.util.List;
import java.util.Map;

import netegrity.siteminder.javaagent.SessionDef;

import org.apache.log4j.Logger;

/**
 * Looks up user roles and mail addresses in LDAP through a LoginService built on each call from
 * the system property "entitlereference_login". Authentication, logout and password change do no
 * remote work here; SSOLDAPRemoteConnector overrides authenticate and logoutUser.
 */
public class SSOLDAPConnector  {

    private static  String CLASS_NAME = SSOLDAPConnector.class.getName();
	private static Logger log = Logger.getLogger(CLASS_NAME);

	static {
		// Runs once when the class loads, so properties are loaded before any method of this class
		// or its subclass runs.
		log.info("Started Loading LDAP & SSO Properties !!!!!");
		PropertyManager.loadProperties();
		log.info("Loading For LDAP & SSO Properties Completed !!!!!");
	}

	/**
	 * Puts a comma after every entry, the last included: {"a","b"} gives "a,b,". An empty array
	 * gives "".
	 */
	public String printRoles(String[] data) {

		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			strBuff.append(data[i]);
			strBuff.append(",");
		}
		return strBuff.toString();
	}

	/**
	 * Siteminder authentication is no longer used.
	 *
	 * @param user
	 * @param password
	 * @param clientIP
	 * @param sessionObj
	 * @return SessionDef - always null
	 * @throws AuthenticationException
	 */
	public  SessionDef authenticate(String user, String password, String clientIP, SessionDef sessionObj)
			throws AuthenticationException {

		log.debug("Entering-" + CLASS_NAME + ",authenticate()");
		boolean valid = false;
		SessionDef sessionInfo = null;
		//Since we are not using Site Minder any more return null.
		return null;
	}

	/**
	*  Siteminder logout is no longer used.
	*  @param clientIP
	*  @param sessionObj
	*  @return boolean - always 'false'
	*/
	public  boolean logoutUser(String clientIP, SessionDef sessionObj) throws AuthenticationException {
		log.debug("Entering-" + CLASS_NAME + ",logoutUser(" + clientIP + ")");
		boolean valid = false;
		//Since we are not using Site Minder any more this returns false

		return valid;
	}

	/**
	 * Change user password.
	 *
	 * @param userName
	 *            changing password user
	 * @param newPassword
	 *            password set by user
	 * @param oldPassword
	 *            current password
	 * @param doNotRequireOldPassword
	 * @throws AuthenticationException
	 * @return boolean - returns 'false' as not using SSO no more
	 */
	public  boolean changePassword(String userName, String newPassword,
			String oldPassword, boolean doNotRequireOldPassword)
			throws AuthenticationException {
		log.debug("Entering-" + CLASS_NAME + ",changePassword(" + userName + ")");
		boolean valid = false;

		return valid;

	}

	/*
	 * Looks up the user's roles in LDAP for the given role names.
	 */
	public  String[] getUserRoles(String userName, String[] roleNames) throws LoginServiceException {
		log.debug("Entering-" + CLASS_NAME + ",getUserRoles()");
		// Read on every call, so a change to the property takes effect on the next lookup.
		String authenticationImpl = System
                   			.getProperty("entitlereference_login");

		String[] returnArr = null;
		if (roleNames != null && roleNames.length > 0) {
			returnArr = new String[roleNames.length];
		}

		LoginService loginService = LoginServiceFactory
				.create(authenticationImpl);


		Map attributes = loginService.getUserAttributesByRole(userName, roleNames);

		// Every entry must be a Role, or the cast below throws ClassCastException.
		List roles = (List) attributes.get("roles");

		// The result length follows the roles LDAP returned, not roleNames.length.
		returnArr = new String[roles.size()];

		String cacheKeyName = null;
		for(int j = 0; j < roles.size(); j++){
			Role role = (Role)roles.get(j);


			cacheKeyName = userName + "-" + role.getRole();
                       	 returnArr[j] = role.getRole();
		}
		log.debug("Exiting-" + CLASS_NAME + ",getUserRoles()");

		return returnArr;
	}

	/**
	 * True as soon as one returned role equals "SecurID", ignoring case. An empty list gives
	 * false.
	 */
	public  boolean hasSIDRole(String userName) throws LoginServiceException {
		log.debug("Entering-" + CLASS_NAME + ",hasSIDRole() " + userName);
		String authenticationImpl = System
                   			.getProperty("entitlereference_login");
		LoginService loginService = LoginServiceFactory
				.create(authenticationImpl);

			List roles = loginService.getSIDforOMSUser(userName);

		for(int i = 0; i < roles.size(); i++){
			Role role = (Role)roles.get(i);
			log.debug("Role-" + role.getRole());

		if ("SecurID".equalsIgnoreCase(role.getRole())) {
				return true;
			}
		}
		return false;
	}


	public String getLdapEmail(String userName) throws LoginServiceException {
		log.debug("Entering-" + CLASS_NAME + ",getLdapEmail() " + userName);

		String authenticationImpl = System
                   			.getProperty("entitlereference_login");

		LoginService loginService = LoginServiceFactory
				.create(authenticationImpl);
		// The CUSTOMER entry wins. PROVIDER is read only when the customer mail is null, and null
		// comes back if both are missing.
		String email = loginService.getOneUserAttribute(userName,OMSUser.CUSTOMER, "mail");
		if(email == null){
			email = loginService.getOneUserAttribute(userName,OMSUser.PROVIDER, "mail");
		}
		return email;
	}
}

package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LoginServiceException;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface provides the methods for authenticating and authorizing users.
 * 
 * 
 */
public interface LoginService {
	/**
	 * Fields in an interface are implicitly public static final and are inherited by every
	 * implementing class, so implementations can use these names unqualified. The first two have
	 * the same values as the constants of the same names in LDAPServiceAdapter.
	 */
	public static final String USER_USERID_PROP = "uid";
	public static final String USER_ROLES_PROP = "roles";
	/**
	 * Has no counterpart among LDAPServiceAdapter's constants.
	 */
	public static final String USER_EMAIL_PROP = "mail";
	
	/**
	 * Authenticates the specified userId/password combination against the user
	 * id repository. At minimum, the userId must be unique and password
	 * validated before returning successfully.
	 * 
	 * @param userid -
	 *            The userId to be authenticated
	 * @param password -
	 *            The password for authentication
	 * @return True if user credentials authenticated correctly.
	 * @throws LoginServiceException -
	 *             throws when there is an error while authenticating
	 *             credentials
	 */
	public boolean authenticateUser(String userid, String password) throws LoginServiceException;
	/**
	 * Authenticates the specified userId/password combination against the user
	 * id repository. At minimum, the userId must be unique and password
	 * validated before returning successfully.
	 * 
	 * @param userid -
	 *            The userId to be authenticated
	 * @param password
	 *            - the password for authentication
	 * @param user
	 *            - the OMSUser object
	 * @return True if user credentials authenticated correctly.
	 * @throws LoginServiceException -
	 *             throws when there is an error while authenticating
	 *             credentials
	 */
	public boolean authenticateUser(String userid, String password, OMSUser user) throws LoginServiceException;    

	/**
	 * Retrieves the user attributes of user from the user id repository.
	 * 
	 * @param userid -
	 *            the userId to get attributes for
	 * @return A map containing the specified user's attributes
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving user attributes
	 */
	public Map getUserAttributes(String userid) throws LoginServiceException;

	/**
	 * Retrieves the user attributes of user from the user id repository.
	 * 
	 * @param userid
	 *            - the userId to get attributes for
	 * @param user
	 *            - the OMSUser object
	 * @return A map containing the specified user's attributes
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving user attributes
	 */
	public Map getUserAttributes(String userid, OMSUser user) throws LoginServiceException;
	
	/**
	 * @param userid -
	 *            the userId to check web ui role
	 * @return - true if user has web ui role else false
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving roles
	 */
	public boolean isAppUser(String userid) throws LoginServiceException;

	
	public Set getAppUserSet();
	
	/**
	 * @param role
	 *            - the roleId to search
	 * @param attributnames
	 *            - the attributes to retrieve
	 * @return Map of userIds and their attributes
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving user roles
	 */
	public Map getUserAttributesByRole(String role, String[] attributnames) throws LoginServiceException;
	/**
	 * @param userId -
	 *            the userId to check
	 * @return - List of SID role users
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving roles
	 */
	public List getSIDforOMSUser(String userId) throws LoginServiceException;
	
	/**
	 * Retrieves the user attributes of user from the user id repository.
	 * 
	 * @param userid - search the userid
	 * @param user - the OMSUser object
	 * @param attribute - the attribute to get value string
	 * @return A string containing the specified user's attributes
	 * @throws LoginServiceException -
	 *             throws when there is an error while retrieving user attributes
	 */
	public String getOneUserAttribute(String userid, OMSUser user, String attribute) throws LoginServiceException;
}

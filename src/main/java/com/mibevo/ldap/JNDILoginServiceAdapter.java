/*
 * Adapts a JNDILoginHandler to the LoginService contract. A single shared instance is made lazily,
 * either from system properties or from explicit arguments, and it checks credentials and gathers
 * a user's roles and sub-roles. Blank user names or passwords are turned away before any directory
 * call, and failures in the attribute and role lookups are rewrapped as LoginServiceException.
 * Role lookups choose the customer or provider tree by OMSUser value, expand the names through
 * getSubRoles, and return them under the "roles" key of a fresh map.
 */
package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LoginServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class JNDILoginServiceAdapter implements LoginService{

	/**
	 * Set by whichever getInstance overload runs first; later calls return it unchanged and ignore
	 * their arguments.
	 */
	private static JNDILoginServiceAdapter instance=null;
	private static final Logger LOGGER=Logger.getLogger(JNDILoginServiceAdapter.class.getName());
	
	public static final String USER_USERID_PROP="uid";
	/**
	 * Map key under which the role lookups store their getSubRoles result.
	 */
	public static final String USER_ROLES_PROP="roles"; 
	
	private static final String USER_PASSWORD_PROP = "userPassword";
	
	/**
	 * System property names read by the no-argument constructor; main sets them before building
	 * the instance.
	 */
	private static final String LDAP_ADMIN="ldap_admin";
	private static final String LDAP_ADMIN_PASSWORD="ldap_admin_password";
	private static final String LDAP_SERVERS="ldap_servers";
	private static final String LDAP_CUSTOMER_DN="ldap_customer_dn";
	/**
	 * Both constructors overwrite this default, with null when ldap_customer_dn is not set.
	 */
	private String customerDn="ou=Customers,ou=Production,o=corp.example";
	
	
	private String adminId;
	private String adminPassword;
	private String ldapServers;	

	private int defaultPort=389;
			
	/**
	 * One handler per adapter; every lookup except isAppUser goes through it.
	 */
	private JNDILoginHandler loginHandler=null;

	/**
	 * Synchronized on the class, so concurrent first calls build only one instance.
	 */
	public synchronized static LoginService getInstance() throws LoginServiceException
	{
		if(instance==null)
			instance=new JNDILoginServiceAdapter();
		return instance;
	}
	
	/**
	 * The arguments take effect only when no instance exists yet.
	 */
	public synchronized static LoginService getInstance(String adminId,String adminPassword,String ldapServer,String customerDn) throws LoginServiceException
	{
		if(instance==null)
			instance=new JNDILoginServiceAdapter(adminId, adminPassword, ldapServer, customerDn);
		return instance;
	}
	
	/**
	 * Properties are read at construction, so they must be set before the first no-argument
	 * getInstance call.
	 */
	private JNDILoginServiceAdapter() throws LoginServiceException
	{
		this(System.getProperty(LDAP_ADMIN), System.getProperty(LDAP_ADMIN_PASSWORD), System.getProperty(LDAP_SERVERS), System.getProperty(LDAP_CUSTOMER_DN));
	}
	
	private JNDILoginServiceAdapter(String adminId,String adminPassword,String ldapServers,String customerDn) throws LoginServiceException
	{
		this.adminId=adminId;
		this.adminPassword=adminPassword;
		this.ldapServers=ldapServers;
		this.customerDn=customerDn;
		loginHandler=new JNDILoginHandler();
	}
	
	public boolean authenticateUser(String username, String password) throws LoginServiceException{
		
		// Null, empty or whitespace-only input gives false without a handler call; a password of "
		// " is rejected.
		if(checkNullOrEmpty(username)||checkNullOrEmpty(password))
			return false;
		else try {
			return loginHandler.authenticate(username, password);
			} catch (Exception ex){
				throw new LoginServiceException(ex);
			}
	}
	
	
	public boolean authenticateUser(String username, String password, OMSUser userType) throws LoginServiceException {
		
		if(checkNullOrEmpty(username) || checkNullOrEmpty(password)) {
			return false;
		}else {
			// Only PROVIDER takes the provider check; any other type, null included, goes to the
			// two-argument overload, which wraps handler failures.
			if(userType == OMSUser.PROVIDER) {
				return loginHandler.authenticateProvider(username, password);
			}else {
				return authenticateUser(username, password);
			}
	}
	}
	
	/**
	 * True for null, empty or whitespace-only text.
	 */
	private boolean checkNullOrEmpty(String s)
	{
		if(s==null||"".equals(s.trim()))
			return true;
		else
			return false;
	}
	
	@SuppressWarnings(value = { "unchecked" })
	public Map getUserAttributes(String username) throws LoginServiceException {
		
		Map map = new HashMap();
		
		try {
			List<String> list=loginHandler.getUserRoles(username);
			// Customer role names are expanded with their sub-roles, and whatever getSubRoles
			// returns is stored under "roles".
			map.put(USER_ROLES_PROP,loginHandler.getSubRoles(username,list,OMSUser.CUSTOMER));
			return map;
		} catch (Exception ex) {
			throw new LoginServiceException(ex);
		}
		
	}

		
	@SuppressWarnings(value = { "unchecked" })
	public Map getUserAttributes(String username, OMSUser userType) throws LoginServiceException {
		Map map = new HashMap();
		List roleStrList = new ArrayList();
		List roleList = new ArrayList();
		try {
			// Only CUSTOMER reads the customer list; any other type, null included, reads provider
			// roles, and the same type is passed on to getSubRoles.
			if(userType == OMSUser.CUSTOMER) {
				roleStrList = loginHandler.getUserRoles(username);
			}else {
				roleStrList = loginHandler.getProviderRoles(username);
			}
			roleList=loginHandler.getSubRoles(username,roleStrList,userType);
			map.put(USER_ROLES_PROP,roleList);
			return map;
		} catch (Exception ex) {
			throw new LoginServiceException(ex);
		}	
	}
	
	public boolean isAppUser(String username) throws LoginServiceException
	{
		// Uses a fresh handler rather than the shared one; true only when the name is in the
		// searchSIDUsers set by exact match.
		return (new JNDILoginHandler().searchSIDUsers()).contains(username);
	}
	
	public Map getUserAttributesByRole(String username, String roleName)
			throws LoginServiceException {
		return null;
	}

	
	/**
	 * The user's roles of the given names, with sub-roles, under the key "roles". The customer
	 * tree is tried first; no such role there, or a failure, falls through to the provider tree.
	 * Null or empty names leave the roles unrestricted.
	 */
	@SuppressWarnings(value = { "unchecked" })
	public Map getUserAttributesByRole(String username, String[] roleName)
			throws LoginServiceException {
		Map map = new HashMap();
		OMSUser userType = OMSUser.CUSTOMER;
		List roles = new ArrayList();
		try {
			try {
				// A NamingException here is only logged, leaving roles as the empty list, so the
				// provider branch below runs.
				roles = loginHandler.getUserRoles(username);
			} catch (NamingException ex) {
				LOGGER.info("Roles not found for customer " + username + ". Trying provider");
			}
			// Filtering happens in place; asking for {"admin"} when the customer holds only
			// "viewer" leaves nothing, so provider roles are fetched, filtered the same way and
			// expanded as PROVIDER.
			if (named(roles, roleName).isEmpty()) {
				userType = OMSUser.PROVIDER;
				roles = named(loginHandler.getProviderRoles(username), roleName);
			}
			map.put(USER_ROLES_PROP, loginHandler.getSubRoles(username, roles, userType));
			return map;
		} catch (Exception ex) {
			throw new LoginServiceException(ex);
		}
	}

	/**
	 * Keeps only entries equal to one of the names, mutating and returning the same list; null or
	 * empty names leave it as is.
	 */
	private List named(List roles, String[] roleName) {
		if (roleName != null && roleName.length > 0)
			roles.retainAll(Arrays.asList(roleName));
		return roles;
	}

	public Set getAppUserSet() {
		return null;
	}

	/**
	 * The groups of the organisation-wide roles container that list the user's customer entry,
	 * as Roles with their sub-roles.
	 */
	public List getSIDforOMSUser(String userName) throws LoginServiceException {
		try {
			return loginHandler.getSubRoles(userName, loginHandler.getOrganisationRoles(userName), OMSUser.CUSTOMER);
		} catch (Exception ex) {
			throw new LoginServiceException(ex);
		}
	}
	
	/**
	 * One attribute of the user's entry, null when the user or the attribute is missing.
	 */
	public String getOneUserAttribute(String username,
			OMSUser userType, String attribConst) throws LoginServiceException {
		try {
			return loginHandler.getUserAttribute(username, userType, attribConst);
		} catch (Exception ex) {
			throw new LoginServiceException(ex);
		}
	}
	
	/**
	 * Sets the adapter's properties and the ldap_* settings that LDAPLoginModule.initialize reads,
	 * then builds the shared instance.
	 */
	public static void main(String[]args) throws Exception
	{
		
		System.setProperty(LDAP_ADMIN,"");
		System.setProperty(LDAP_ADMIN_PASSWORD, "");
		System.setProperty(LDAP_SERVERS,"ldap-dev.example:389");
		System.setProperty(LDAP_CUSTOMER_DN,"ou=Customers,ou=Production,o=corp.example");
		
		System.setProperty("ldap_role_base","ou=Roles");
		// {0} in each pattern is filled by MessageFormat in LDAPLoginModule: the user pattern gets
		// the encoded name, the role pattern the built user DN.
		System.setProperty("ldap_user_search_matching","(uid={0})");
		System.setProperty("ldap_role_search_matching","(uniqueMember={0})");
		
		System.setProperty("ldap_initial_context_factory","com.sun.jndi.ldap.LdapCtxFactory");
		
		System.setProperty("ldap_connection_protocol","ldap");
		System.setProperty("ldap_connection_url","ldap://ldap-dev.example:389/o=corp.example");
		System.setProperty("ldap_authentication","simple");
		// Parsed by Boolean: only "true", in any case, selects subtree scope.
		System.setProperty("ldap_role_search_subtree","true");
		System.setProperty("ldap_user_role_name","memberOf");
		System.setProperty("ldap_user_search_subtree","true");
		System.setProperty("ldap_user_base","ou=Customers,ou=Production");
		System.setProperty("ldap_role_name","cn");
		JNDILoginServiceAdapter.getInstance();
	}

	
}

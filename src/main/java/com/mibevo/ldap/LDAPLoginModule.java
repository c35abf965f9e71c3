/*
 * Implements a JAAS login module that checks a name and password against an LDAP directory by
 * binding as the user's entry, and also serves role, sub-role and SecurID member lookups. Its
 * settings always come from ldap_* system properties read in initialize, whatever options a caller
 * passes. One DirContext is opened lazily by open and reused by every search and bind;
 * authenticate drops it after a non-communication naming failure so the next call reconnects.
 * login gets the name and password through callbacks and calls authenticate, and commit copies the
 * groups set into the subject's principals.
 */
package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LDAPServiceException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.log4j.Logger;

public class LDAPLoginModule implements LoginModule {

	private static Logger LOGGER = Logger.getLogger(LDAPLoginModule.class.getName());
	/**
	 * Built when the class loads, running initialize and a connect attempt, so the ldap_* system
	 * properties must already be set by then.
	 */
	public static final LDAPLoginModule instance=new LDAPLoginModule();
	private Subject subject;
	private CallbackHandler handler;

	/**
	 * Keys of the internal options map that initialize fills from system properties.
	 */
	private static final String INITIAL_CONTEXT_FACTORY = "INITIAL_CONTEXT_FACTORY";
	private static final String CONNECTION_URL = "CONNECTION_URL";
	private static final String CONNECTION_USERNAME = "CONNECTION_USERNAME";
	private static final String CONNECTION_PASSWORD = "CONNECTION_PASSWORD";
	private static final String CONNECTION_PROTOCOL = "CONNECTION_PROTOCOL";
	private static final String AUTHENTICATION = "AUTHENTICATION";
	private static final String USER_BASE = "USER_BASE";
	private static final String USER_SEARCH_MATCHING = "USER_SEARCH_MATCHING";
	private static final String USER_SEARCH_SUBTREE = "USER_SEARCH_SUBTREE";
	private static final String ROLE_BASE = "ROLE_BASE";
	private static final String ROLE_NAME = "ROLE_NAME";
	private static final String ROLE_SEARCH_MATCHING = "ROLE_SEARCH_MATCHING";
	private static final String ROLE_SEARCH_SUBTREE = "ROLE_SEARCH_SUBTREE";
	private static final String USER_ROLE_NAME = "USER_ROLE_NAME";
	
	// LDAP Server properties
	private String initialContextFactory;
	private String connectionURL;
	private String connectionUsername;
	private String connectionPassword;
	private String connectionProtocol;
	private String authentication;
	private String userBase;
	private String roleBase;
	/**
	 * initialize replaces this default with the ldap_role_name property, null when that is unset.
	 */
	private String roleName = "cn";
	private String userRoleName;

	/**
	 * Set by login and cleared by logout and abort.
	 */
	private String username;
	/**
	 * Shared connection: open sets and reuses it, authenticate and bindUser work on it, and
	 * authenticate nulls it after a naming failure.
	 */
	protected DirContext context = null;
	/**
	 * The user pattern gets the encoded name as {0}; the role pattern gets the encoded user DN as
	 * {0} and the name as {1}.
	 */
	private MessageFormat userSearchMatchingFormat;
	private MessageFormat roleSearchMatchingFormat;
	/**
	 * Choose subtree or one-level scope for the user and role searches; getSubRoles and
	 * searchSIDUsers always search the subtree.
	 */
	private boolean userSearchSubtreeBool = false;
	private boolean roleSearchSubtreeBool = false;
	/**
	 * Copied into the subject's principals by commit.
	 */
	Set groups = new HashSet();

	/**
	 * A connection failure here is only logged. The context stays null until a later sign-in or
	 * lookup opens it.
	 */
	public LDAPLoginModule() {
		Map sharedState=new HashMap();
		Map options = new HashMap();
		// The subject and handler passed here are null, so login and commit on this instance need
		// a later initialize call with real ones.
		initialize(null,null,sharedState,options);
		try {
			context = open();
		}catch(NamingException nam){
			LOGGER.error("Naming exception " + nam);
		}
	}
	
	/**
	 * Stores the subject and handler, then builds the settings from system properties; an unset
	 * property leaves its field null.
	 */
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		this.subject = subject;
		this.handler = callbackHandler;

		// The passed options are replaced by values read from system properties
		options = new HashMap();
		options.put(INITIAL_CONTEXT_FACTORY, System.getProperty("ldap_initial_context_factory"));
		options.put(CONNECTION_URL, System.getProperty("ldap_connection_url"));
		options.put(CONNECTION_USERNAME, System.getProperty("ldap_admin"));
		options.put(CONNECTION_PASSWORD, System.getProperty("ldap_admin_password"));
		options.put(CONNECTION_PROTOCOL, System.getProperty("ldap_connection_protocol"));
		options.put(AUTHENTICATION, System.getProperty("ldap_authentication"));
		options.put(USER_BASE, System.getProperty("ldap_user_base"));
		options.put(USER_SEARCH_MATCHING, System.getProperty("ldap_user_search_matching"));
		options.put(USER_SEARCH_SUBTREE, System.getProperty("ldap_user_search_subtree"));
		options.put(ROLE_BASE, System.getProperty("ldap_role_base"));
		options.put(ROLE_NAME, System.getProperty("ldap_role_name"));
		options.put(ROLE_SEARCH_MATCHING, System.getProperty("ldap_role_search_matching"));
		options.put(ROLE_SEARCH_SUBTREE, System.getProperty("ldap_role_search_subtree"));
		options.put(USER_ROLE_NAME, System.getProperty("ldap_user_role_name"));

		initialContextFactory = (String) options.get(INITIAL_CONTEXT_FACTORY);
		connectionURL = (String) options.get(CONNECTION_URL);
		connectionUsername = (String) options.get(CONNECTION_USERNAME);
		connectionPassword = (String) options.get(CONNECTION_PASSWORD);
		connectionProtocol = (String) options.get(CONNECTION_PROTOCOL);
		authentication = (String) options.get(AUTHENTICATION);
		userBase = (String) options.get(USER_BASE);
		String userSearchMatching = (String) options.get(USER_SEARCH_MATCHING);
		String userSearchSubtree = (String) options.get(USER_SEARCH_SUBTREE);
		roleBase = (String) options.get(ROLE_BASE);
		roleName = (String) options.get(ROLE_NAME);
		String roleSearchMatching = (String) options.get(ROLE_SEARCH_MATCHING);
		String roleSearchSubtree = (String) options.get(ROLE_SEARCH_SUBTREE);
		userRoleName = (String) options.get(USER_ROLE_NAME);

		// MessageFormat parses the patterns here, so a malformed search pattern fails in
		// initialize rather than at search time.
		userSearchMatchingFormat = new MessageFormat(userSearchMatching);
		roleSearchMatchingFormat = new MessageFormat(roleSearchMatching);
		// new Boolean is true only for "true", ignoring case; null or any other text gives
		// one-level scope.
		userSearchSubtreeBool = (new Boolean(userSearchSubtree)).booleanValue();
		roleSearchSubtreeBool = (new Boolean(roleSearchSubtree)).booleanValue();
	}

	public boolean login() throws LoginException {

		Callback[] callbacks = new Callback[2];
		callbacks[0] = new NameCallback("User name");
		callbacks[1] = new PasswordCallback("Password", false);

		try {
			// Both values are asked for in one handle call; handler I/O or unsupported-callback
			// errors become LoginException causes.
			handler.handle(callbacks);
		} catch (IOException ioe) {
			throw (LoginException)new LoginException().initCause(ioe);
		} catch (UnsupportedCallbackException uce) {
			throw (LoginException)new LoginException().initCause(uce);
		}

		username = ((NameCallback)callbacks[0]).getName();
		String password = new String(((PasswordCallback)callbacks[1]).getPassword());

		// An empty name or password returns false, which JAAS treats as this module being ignored,
		// without any directory call.
		if ((username == null) || "".equals(username) ||
				(password == null) || "".equals(password))
		{
			return false;
		} else {

			// Verify the password against the LDAP server
			try {
				// A false result throws FailedLoginException, which the catch below wraps in a
				// LoginException "LDAP Error" like any other failure.
				boolean result = authenticate(username, password);
				if (result == false){ 
					throw new FailedLoginException();
				}
				else {
					return true;
				}
			} catch (Exception e) {
				throw (LoginException)new LoginException("LDAP Error").initCause(e);
			}
		}
	}

	public boolean logout() throws LoginException {
		username = null;
		return true;
	}

	/**
	 * Needs the subject given to initialize; each element of groups is added as a principal.
	 */
	public boolean commit() throws LoginException {
		Set principals = subject.getPrincipals();

		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			principals.add(iter.next());
		}

		return true;
	}

	public boolean abort() throws LoginException {
		username = null;
		return true;
	}

	/**
	 * Close the specified {@link DirContext}, releasing that resource.
	 *
	 * @param context TheDirContext to be closed
	 */
	protected void close(DirContext context) {

		try {
			context.close();
		} catch (Exception e) {
			LOGGER.error("close method error " + e);
		}
	}
	
	/**
	 * Finds the user's entry and checks the password by binding as it. For "jo@acme" the entity is
	 * "acme" and the base is uid=jo@acme,ou=People,ou=acme,<userBase>; a name without "@" uses
	 * itself as the entity, since indexOf gives -1 and substring starts at 0.
	 */
	protected boolean authenticate(String username, String password) throws Exception { 
		try {
			String entityid=username.substring(username.indexOf("@")+1, username.length());
			// RFC 2254 encoding makes filter metacharacters in the name match literally.
			String filter = userSearchMatchingFormat.format(new String[] { doRFC2254Encoding(username) });

			SearchControls constraints = new SearchControls();
			if (userSearchSubtreeBool) {
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			} else {
				constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			}

			ArrayList list = new ArrayList();
			if (userRoleName != null) {
				list.add(userRoleName);
			}

			String[] attribs = new String[list.size()];
			list.toArray(attribs);

			NamingEnumeration results=null;
			try{
				results = open().search("uid="+Rdn.escapeValue(username)+",ou=People,ou="+Rdn.escapeValue(entityid)+","+userBase, filter, constraints);
			}catch(Exception ed){
				LOGGER.error("exception search " + ed);
				return false;
			}
			LOGGER.info("user searched!" + results.toString());
			// No matching entry gives false.
			if (results == null || !results.hasMore()) {
				return false;
			}

			// Only the first search result is used
			SearchResult result = (SearchResult)results.next();

			if (results.hasMore()) {
			}

			// Joins the context's own name, userBase and the result's relative name into one DN.
			NameParser parser = context.getNameParser("");
			Name contextName = parser.parse(context.getNameInNamespace());
			Name baseName = parser.parse(userBase);
			Name entryName = parser.parse(result.getName());
			Name name = contextName.addAll(baseName);
			name = name.addAll(entryName);
			String dn = name.toString();
		  
			Attributes attrs = result.getAttributes();
			if (attrs == null) {
				return false;
			}
			
			ArrayList roles = null;
			StringBuffer strBuf=new StringBuffer();
			// The bind DN puts the uid, People and entity parts in front of the joined DN from
			// above.
			strBuf.append("uid=").append(Rdn.escapeValue(username)).append(",ou=People,ou=").append(Rdn.escapeValue(entityid)).append(",").append(dn);
			dn=strBuf.toString();
			return bindUser(context, dn, password);

		} catch(javax.naming.CommunicationException e) {
			LOGGER.error("Communictaion exception occured ",e);
			return false;
		} catch (NamingException e) {
			// Other naming failures close and drop the shared context so the next open reconnects.
			if (context != null) {
				close(context);
				context = null;
			}
			return false;
		} 
	}
	
	/**
	 * Collects the roleName values of each entry under roleBase,ou=<entity>,userBase that matches
	 * the role filter. The filter gets the user's DN under the fixed customer base as {0} and the
	 * name as {1}, both encoded; an unset or empty roleName returns an empty list without
	 * searching.
	 */
	protected ArrayList getUserRoles(String username) throws NamingException {
		 ArrayList list = null;
		 String entityid=username.substring(username.indexOf("@")+1, username.length());
		 if (list == null) {
			 list = new ArrayList();
		 }

		 if (roleName == null || "".equals(roleName)) {
			 return list;
		 }

		 StringBuffer strBuf=new StringBuffer();
		 strBuf.append("uid=").append(Rdn.escapeValue(username)).append(",ou=People,ou=").append(Rdn.escapeValue(entityid)).append(",").append("ou=Customers,ou=Production,o=corp.example");
		 String dn=strBuf.toString();
		 // Get list of roles
		 String filter = roleSearchMatchingFormat.format(new String[] { doRFC2254Encoding(dn), doRFC2254Encoding(username) });

		 SearchControls constraints = new SearchControls();
		 if (roleSearchSubtreeBool) {
			 constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		 } else {
			 constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		 }

		 StringBuffer rolBuf=new StringBuffer();
		 rolBuf.append(roleBase).append(",ou=").append(Rdn.escapeValue(entityid)).append(",").append(userBase);
		 String userRoleBase=rolBuf.toString();
		 // Search failures propagate to the caller as NamingException.
		 NamingEnumeration results = open().search(userRoleBase, filter, constraints);
		
		 while (results.hasMore())
		 {
			 SearchResult result = (SearchResult) results.next();
			 Attributes attrs = result.getAttributes();
			 // Entries without attributes add nothing.
			 if (attrs == null) {
				 continue;
			 }
			 list = addAttributeValues(roleName, attrs, list);
		 }
		 return list;
	 }
	
	/**
	 * Escapes the five characters that RFC 2254 filters treat specially as a backslash and two hex
	 * digits: "a*(b)" becomes "a\2a\28b\29". Every other character passes through unchanged.
	 */
	protected String doRFC2254Encoding(String inputString) {
		StringBuffer buf = new StringBuffer(inputString.length());
		for (int i = 0; i < inputString.length(); i++) {
			char c = inputString.charAt(i);

			switch (c) {
				case '\\':
					buf.append("\\5c");
					break;
				case '*':
					buf.append("\\2a");
					break;
				case '(':
					buf.append("\\28");
					break;
				case ')':
					buf.append("\\29");
					break;
				case '\0':
					buf.append("\\00");
					break;
				default:
					buf.append(c);
					break;
			}
		}
		return buf.toString();
	}
	

	/**
	 * Checks the password by putting the user's DN and password into the shared context's
	 * environment and reading the root attributes; an AuthenticationException means the bind was
	 * refused.
	 */
	protected boolean bindUser(DirContext context, String dn, String password) throws NamingException {
		boolean isValid = false;

		context.addToEnvironment(Context.SECURITY_PRINCIPAL, dn);
		context.addToEnvironment(Context.SECURITY_CREDENTIALS, password);
		try {
			context.getAttributes("", null);
			isValid = true;
		} catch(AuthenticationException e) {
			isValid = false;
			LOGGER.error("Authentication failed for dn=" + dn);
		}
		
		// Restores the admin identity, or removes it when unset, so later searches on the shared
		// context do not run as the user.
		if (connectionUsername != null) {
			context.addToEnvironment(Context.SECURITY_PRINCIPAL, connectionUsername);
		} else {
			context.removeFromEnvironment(Context.SECURITY_PRINCIPAL);
		}

		if (connectionPassword != null) {
			context.addToEnvironment(Context.SECURITY_CREDENTIALS, connectionPassword);
		} else {
			context.removeFromEnvironment(Context.SECURITY_CREDENTIALS);
		}
		LOGGER.info(" USER BOUND "+isValid);
		return isValid;
	}
	
	/**
	 * Appends each value of attrId to values, creating the list when null; a null id or
	 * attributes, or a missing attribute, returns the list unchanged.
	 */
	private ArrayList addAttributeValues(String attrId, Attributes attrs, ArrayList values) throws NamingException {
		if (attrId == null || attrs == null) {
			return values;
		}
		if (values == null) {
			values = new ArrayList();
		}
		Attribute attr = attrs.get(attrId);
		if (attr == null) { 
			return values;
		}
		NamingEnumeration e = attr.getAll();
		while(e.hasMore()) {
			// Values are cast to String, so attributes holding other value types fail here.
			String value = (String)e.next();
			values.add(value);
		}
		return values;
	}
	
	/**
	 * Opens when no context is open and reuses the context afterwards. A null or empty admin
	 * name or password, and any other setting left unset, is left out of the environment.
	 */
	protected DirContext open() throws NamingException  {
		// Do nothing if there is a directory server connection already open
	    if (context != null)
	      return context;
	    try {
	    	// Establish a connection
	    	Hashtable env = new Hashtable();
	    	if (initialContextFactory != null)
	    		env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
	    	if((connectionUsername != null) && !"".equals(connectionUsername))
	    		env.put(Context.SECURITY_PRINCIPAL, connectionUsername);
	    	if ((connectionPassword != null) && !"".equals(connectionPassword))
	    		env.put(Context.SECURITY_CREDENTIALS, connectionPassword);
	    	if (connectionProtocol != null)
	    		env.put(Context.SECURITY_PROTOCOL, connectionProtocol);
	    	if (connectionURL != null)
	    		env.put(Context.PROVIDER_URL, connectionURL);
	    	if (authentication != null)
	    		env.put(Context.SECURITY_AUTHENTICATION,authentication);
	        context = new InitialDirContext(env);
	        LOGGER.info("connection to LDAP server obtained");
	    	
	    }catch (NamingException e) {
	    	LOGGER.error("Naming exception while connecting "+e);
	    	throw e;
	    }
	    return (context);
	  }
	
	/**
	 * Reads the uniqueMember attribute of the first entry found under cn=SecurID,ou=Roles and
	 * collects each uid value. Any failure is logged and rethrown as LDAPServiceException.
	 */
	public Set searchSIDUsers() throws LDAPServiceException
	{
		Set SIDusers=new HashSet();
		try
		{
		String ENTRYDN="cn=SecurID,ou=Roles";
		
		SearchControls controls=new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);		
	
		NamingEnumeration myResults=null;
		myResults=open().search(ENTRYDN, "(uniqueMember=*)", controls);
		
		SearchResult myEntry=null;

		myEntry=(SearchResult)myResults.next();
		
		if( myEntry != null ) {
			Attributes entryAttrs=myEntry.getAttributes();
			Attribute uid=entryAttrs.get("uniqueMember");
			if( uid != null ) { 
				// The attribute text is split at ":" and the second piece at ","; for
				// "uniqueMember: uid=jo,ou=People" the pieces are "uid=jo" and "ou=People", so
				// only "jo" is added.
				String all[]=uid.toString().split(":");
				String allId[]=all[1].split(",");
				for (int i=0; i< allId.length; i++){
					String pair[]=allId[i].split("=");
					if (pair[0].trim().equalsIgnoreCase("uid")) {
						SIDusers.add(pair[1].trim());
					}
				}
			}
		}
		LOGGER.info("SID users set found ");
		return SIDusers;
		}
		catch(Exception e)
		{
			LOGGER.error("Error finding SecurID users",e);
			throw new LDAPServiceException("Error finding SecurID users",e);
		}
	}

	/**
	 * For each role name, searches under cn=<role>,ou=Roles with the same filter as getUserRoles
	 * and lists the roleName values of matching entries whose cn is not itself in roleList. Keys
	 * are the given role names; a failure is logged and ends the loop, returning the roles mapped
	 * so far.
	 */
	@SuppressWarnings(value = { "unchecked" })
	public Map getSubRoles(String username, ArrayList roleList) {
		String entityid=username.substring(username.indexOf("@")+1, username.length());
		StringBuffer strBuf=new StringBuffer();
		 strBuf.append("uid=").append(Rdn.escapeValue(username)).append(",ou=People,ou=").append(Rdn.escapeValue(entityid)).append(",").append("ou=Customers,ou=Production,o=corp.example");
		 String dn=strBuf.toString();
		// Get list of roles
		String filter = roleSearchMatchingFormat.format(new String[] { doRFC2254Encoding(dn), doRFC2254Encoding(username) });

		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.SUBTREE_SCOPE);		
		
		NamingEnumeration results=null;
		SearchResult result=null;
		ArrayList list=null;
		Map roleMap=new HashMap();
		try {
			for(int i=0;i<roleList.size();i++){
				// The role name goes into the search base without escaping.
				String searchStr = "cn="+roleList.get(i)+",ou=Roles";
				results=open().search(searchStr,filter,controls);
				list = new ArrayList();
			while (results != null && results.hasMore())
			{	
				result=(SearchResult)results.next();
				
				Attributes attrs=result.getAttributes();
			
				String role = (String) attrs.get("cn").get();
				role = role.trim();
				
				// A cn already in roleList is skipped, so a listed role is never reported as a
				// sub-role of another.
				if (attrs != null && !roleList.contains(role)) {
					list=addAttributeValues(roleName, attrs, list);
				}
			}
			// Each role gets its own list, empty when nothing matched.
			roleMap.put(roleList.get(i),list);
			list = null;
			}
		}catch(Exception ed){
			LOGGER.error("Exception sub roles ==== "+ed);	
		}
		return roleMap;
    }  
}

/*
 * Authenticates customers and reads their uid and roles from an LDAP directory through the
 * Netscape LDAP SDK. A single lazily created instance stores its settings, opens one static
 * connection in init and loads the members of two fixed role groups into an in-memory set.
 * authenticateCustomer binds as the user's DN, which is built from the text after '@'.
 * getUserAttributes binds as admin again, finds the user under the entity's People branch, then
 * gathers the entity roles that list the user, each with sub-roles from the global roles tree.
 * Every method works through the shared connection, so whichever bind ran last decides the
 * identity for later searches.
 */
package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LDAPServiceException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPConstraints;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.util.DN;
import netscape.ldap.util.RDN;

import org.apache.log4j.Logger;

/**
 * This is a custom LDAP Service implementation
 * 
 * uses netscape ldap API
 * 
 */
public class LDAPServiceAdapter implements LDAPService {

	/**
	 * Only the first successful getInstance call builds the object; later calls return it and
	 * ignore their arguments.
	 */
	private static LDAPService instance = null;
	private static Logger LOGGER = Logger.getLogger(LDAPServiceAdapter.class.getName());

	/**
	 * Static, so one connection serves every method; each construction replaces it in init.
	 */
	private static LDAPConnection ld = null;

	/** the ldap dn of the customer org **/
	private String customerDn = "ou=Customers, ou=Production, o=mibevo.com";

	/**
	 * Used both as the RDN type that names role entries and as the attribute read for role names.
	 */
	private static final String ROLES_SHORTNAME_PROP = "cn";
	private static final String rolesOrgDn = "ou=Roles, o=mibevo.com";
	public static final String USER_USERID_PROP = "uid";
	public static final String USER_ROLES_PROP = "roles";

	private static final String USER_PASSWORD_PROP = "userPassword";

	/**
	 * The keys below name the system properties that the no-argument constructor reads; a missing
	 * property reaches the fields as null.
	 */
	private static final String LDAP_ADMIN = "ldap_admin";
	private static final String LDAP_ADMIN_PASSWORD = "ldap_admin_password";
	private static final String LDAP_SERVERS = "ldap_servers";
	private static final String LDAP_CUSTOMER_DN = "ldap_customer_dn";

	private String adminId;
	private String adminPassword;
	private String ldapServers;
	private int defaultPort = 389;
	/**
	 * Holds uids gathered by every searchSIDUsers call and is never cleared, so it keeps the union
	 * of both groups loaded in init; a repeated uid is stored once.
	 */
	Set SIDusers = new HashSet();

	/**
	 * @return the LDAPServiceAdapter instance
	 */
	public synchronized static LDAPService getInstance() throws LDAPServiceException {
		// Runs under the class lock; if the constructor throws, instance stays null and the next
		// call tries again.
		if (instance == null) {
			instance = new LDAPServiceAdapter();
		}
		return instance;
	}
	/**
	 * @return the LDAPServiceAdapter instance
	 */
	public synchronized static LDAPService getInstance(String adminId,
			String adminPassword,String ldapServer, String customerDn) throws LDAPServiceException {
		if (instance == null) {
			instance = new LDAPServiceAdapter(adminId ,
					adminPassword,ldapServer, customerDn);
		}
		return instance;
	}

	/**
	 * private constructor reading the connection settings from system properties
	 * @throws LDAPServiceException
	 */
	private LDAPServiceAdapter() throws LDAPServiceException {
		  this(System.getProperty(LDAP_ADMIN), System
				  .getProperty(LDAP_ADMIN_PASSWORD), System
				  .getProperty(LDAP_SERVERS), System
				  .getProperty(LDAP_CUSTOMER_DN));
	}
	
	private LDAPServiceAdapter(String adminId ,
			String adminPassword, String ldapServers, String customerDn) throws LDAPServiceException {
		this.adminId = adminId;
		this.adminPassword = adminPassword;
		this.ldapServers = ldapServers;
		this.customerDn = customerDn;
		// Runs after the fields are set, because connect and the group searches read adminId,
		// adminPassword and ldapServers.
		init();
	}


	/**
	 * Connects to the LDAP server and loads the SecurID and QuickFill users
	 * 
	 * @throws LDAPServiceException
	 *             - throws if errors are encountered while trying to connect to
	 *             the LDAP server
	 */
	protected void init() throws LDAPServiceException {

		try {
			LOGGER.info("init() - reading configs");

			ld = new LDAPConnection();
			ld.setConnSetupDelay(-1);
			LOGGER.info("init() - Connecting to LDAP");
			// Must come before the group searches, which bind and search on this open connection.
			connect();
			// searchSIDUsers logs its own failures instead of throwing, so init still completes
			// when a group cannot be read.
			searchSIDUsers("cn=SecurID,ou=Roles,o=mibevo.com");
			searchSIDUsers("cn=QuickFill,ou=Roles,o=mibevo.com");
		} catch (Exception e) {
			throw new LDAPServiceException("Error during init()", e);
		}
		LOGGER.info("init() -  Complete!");
	}

	private void connect() throws Exception {
		ld.connect(ldapServers, defaultPort, adminId,
				adminPassword, new LDAPConstraints());
	}

	/**
	 * Destroy object
	 * 
	 * @throws LDAPServiceException
	 */
	public void destroy() throws LDAPServiceException {
		try {
			// Closes the static connection, which affects every holder of the instance.
			ld.disconnect();
		} catch (Exception e) {
			throw new LDAPServiceException(
					"Error while disconnecting from LDAP", e);
		}
	}

	/**
	 * 
	 * @param username
	 *            -
	 * @param password
	 *            -
	 * @return true - if credentials match against the LDAP server, else false
	 * @throws LDAPServiceException
	 */
	public synchronized boolean authenticateCustomer(String username, String password)
			throws LDAPServiceException {
		// A blank password would otherwise produce a simple bind that servers may accept as
		// unauthenticated, and the method would report success.
		if (checkNullOrEmpty(username) || checkNullOrEmpty(password)) {
			return false;
		}
		// Takes the text after the first '@': "jdoe@acme" gives "acme". Without '@', indexOf
		// returns -1 and the whole username is used.
		String entityid = username.substring(username.indexOf("@")+1, username.length());

		// For "jdoe@acme" this yields "uid=jdoe@acme, ou=People,ou=acme, " followed by customerDn,
		// so the full login, '@' included, is the uid.
		String ENTRYDN = "uid=" + escapeDNValue(username) + ", ou=People,ou="
				+ escapeDNValue(entityid) + ", " + customerDn;
		try {
			// Version 3 bind. On success the shared connection stays bound as this customer until
			// another method binds again.
			ld.authenticate(3, ENTRYDN, password, new LDAPConstraints());
			return true;
		} catch (LDAPException e) {
			LOGGER.debug(e.getMessage());
			return false;
		}
	}

	public boolean checkNullOrEmpty(String s){
		// Whitespace-only input counts as empty.
		return (s == null || "".equals(s.trim())) ? true: false;
	}
	
	/**
	 * 
	 * @param username
	 *            - user login name
	 * @return - Map object with key value pairs (uid, roles), or null if the
	 *         user is not found
	 * @throws LDAPServiceException
	 */
	public synchronized Map getUserAttributes(String username)
			throws LDAPServiceException {

		String ENTRYDN = null;
		LDAPEntry findEntry = null;
		Map attrs = null;
		String userid = username;
		String entityid = userid.substring(userid.indexOf("@") + 1, userid
				.length());

		try {
			ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + customerDn;
			LOGGER.info("domain: "+ ENTRYDN);
			String[] attrNames = { USER_USERID_PROP, USER_PASSWORD_PROP };

			// Binds as admin again, because an earlier authenticateCustomer may have left the
			// connection bound as a customer.
			ld.bind(3, adminId, adminPassword, new LDAPConstraints());
			// Scope 1 searches only the direct children of the People entry. The uid is escaped so
			// filter characters in the login match literally.
			LDAPSearchResults res = ld.search(ENTRYDN, 1, "(" + USER_USERID_PROP
					+ "=" + escapeFilterValue(userid) + ")", attrNames, false);

			// Only the first matching entry is used.
			findEntry = res.next();

			if (findEntry != null) {
				attrs = new HashMap();

				LDAPAttribute attr = null;

				attr = findEntry.getAttribute(USER_USERID_PROP);
					
				// The map key is the attribute name as the server returns it. getAttributeValue
				// throws if uid has several values.
				attrs.put(attr.getName(), getAttributeValue(attr));

				// Roles are matched against the found entry's full DN, not against the login name.
				List roles = getRolesforCustomer(findEntry.getDN(), entityid);
				attrs.put(USER_ROLES_PROP, roles);
			}

			// Null means no entry matched, and an empty role list means the user is in no role.
			return attrs;
		} catch (Exception e) {
			throw new LDAPServiceException("Error during findUser()", e);
		}

	}

	/**
	 * Collects the uid of every uniqueMember value found under the given dn.
	 * 
	 * @param ENTRYDN
	 *            - dn of the role group to read
	 * @return the set of all users collected so far
	 */
	public synchronized Set searchSIDUsers(String ENTRYDN)
			throws LDAPServiceException {

		LDAPEntry myEntry = null;
		try {
			String[] attrNames = { "uniqueMember" };

			ld.bind(3, adminId, adminPassword, new LDAPConstraints());

			// Scope 2 searches the whole subtree with a match-all filter, but only the first
			// returned entry is read.
			LDAPSearchResults myResults = ld.search(ENTRYDN, 2,
					"(objectclass=*)", attrNames, false);

			myEntry = myResults.next();
			if (myEntry != null) {
				String dn = myEntry.getDN();

				LDAPAttributeSet entryAttrs = myEntry.getAttributeSet();

				Enumeration attrsInSet = entryAttrs.getAttributes();
				while (attrsInSet.hasMoreElements()) {
					LDAPAttribute nextAttr = (LDAPAttribute) attrsInSet
							.nextElement();
					String payload_name = nextAttr.getName();

					Enumeration valsInAttr = nextAttr.getStringValues();
					while (valsInAttr.hasMoreElements()) {

						String nextValue = (String) valsInAttr.nextElement();
						String uid = "";
						// Keeps the text between the first '=' and the first ',', trimmed:
						// "uid=jdoe, ou=People, ..." gives "jdoe". The attribute type before '='
						// is not checked.
						int equalIndex = nextValue.indexOf("=");
						int commaIndex = nextValue.indexOf(',');
						uid = nextValue.substring(equalIndex + 1, commaIndex)
								.trim();

						SIDusers.add(uid);
					}
				}
			}
			LOGGER.info("LDAP " + ENTRYDN + " users set = " + SIDusers);

		} catch (Exception e) {
			// Errors are logged and the set is returned as it stands.
			LOGGER.error("Error finding SecurID users", e);
		}
		return SIDusers;
	}

	public boolean isSIDUser(String uid){
		// Exact, case-sensitive match against the uids loaded so far.
		return (SIDusers.contains(uid));
	}
	
	/**
	 * @param userdn -
	 *            user dn
	 * @param entityid
	 *            - customer entity id
	 * @return Roles list
	 * @throws LDAPServiceException
	 */
	private List getRolesforCustomer(String userdn, String entityid)
			throws LDAPServiceException {

		List roles = null;
		// Entity roles live in "ou=Roles, ou=<entity>, " plus customerDn, with the entity value
		// escaped as for the user DN.
		String entitydn = "ou=Roles, ou=" + escapeDNValue(entityid) + ", " + customerDn;

		try {
			// get entity roles
			roles = getRolesForUser(entitydn, userdn);
		} catch (Exception e) {
			throw new LDAPServiceException("Error during getRolesforUser()", e);
		}
		return roles;
	}

	/**
	 * 
	 * @param entityRolesDn
	 *            - customer entity roles dn
	 * @param userdn
	 *            - user dn
	 * @return - roles list
	 * @throws LDAPServiceException
	 */
	private List getRolesForUser(String entityRolesDn, String userdn)
			throws LDAPServiceException {
		LDAPEntry findEntry = null;

		String header = "getRolesForUser(), user is '" + userdn + "': ";

		List roles = null;

		try {
			String ENTRYDN = entityRolesDn;
			String[] attrNames = { "uid" };
			// Finds the role entries directly under the entity roles DN whose uniqueMember equals
			// the user DN as the server returned it.
			LDAPSearchResults res = ld.search(ENTRYDN, 1, "("
					+ "uniqueMember" + "=" + escapeFilterValue(userdn) + ")", attrNames, false);

			roles = new ArrayList();
			while (res.hasMoreElements()) {
				findEntry = null;
				findEntry = res.next();

				// Each cn RDN in a matching DN becomes a Role: "cn=Trader, ou=Roles, ou=acme, ..."
				// gives one role, "Trader".
				List rdns = new DN(findEntry.getDN()).getRDNs();
				for (int i = 0; i < rdns.size(); i++) {
					RDN rdn = (RDN) rdns.get(i);
					if (ROLES_SHORTNAME_PROP.equals(rdn.getType())) {
						Role r = new Role(rdn.getValue());
						// Fills the role's sub-roles before it is added; the null argument is not
						// read by checkSubRoles.
						checkSubRoles(r, null, userdn);
						roles.add(r);
					}
				}
			}

			return roles;
		}

		catch (Exception e) {
			throw new LDAPServiceException("Error during getRolesForUser()", e);
		}

	}

	/**
	 * 
   	 * @param role -
	 *            Role role
	 * @param subRoles
	 *            -
	 * @param userdn
	 *            - user dn
	 * @throws LDAPServiceException
	 */
	private void checkSubRoles(Role role, List subRoles, String userdn)
			throws LDAPServiceException {
		String ENTRYDN = null;
		List roles = null;
		LDAPEntry findEntry = null;

		String[] attrNames = { ROLES_SHORTNAME_PROP };
		// Subroles come from the global roles tree, e.g. role "Trader" gives "cn=Trader, ou=Roles,
		// o=mibevo.com".
		String roledn = ROLES_SHORTNAME_PROP + "=" + role.getRole() + ", "
				+ rolesOrgDn;

		try {
			// Searches the children of the same-named role in the global roles tree and keeps
			// those that list the user as a member.
			LDAPSearchResults res = ld.search(roledn, 1, "("
					+ "uniqueMember" + "=" + escapeFilterValue(userdn) + ")", attrNames, false);

			roles = new ArrayList();
			while (res.hasMoreElements()) {
				findEntry = null;
				findEntry = res.next();

				// A cn with several values makes getAttributeValue throw, and the whole role
				// lookup fails with it.
				String cn = getAttributeValue(findEntry
						.getAttribute(ROLES_SHORTNAME_PROP));
				roles.add(new Role(cn));
			}

			// set subroles
			role.setSubroles(roles);
			return;

		}

		catch (Exception e) {
			throw new LDAPServiceException("Error during checkSubRoles()", e);
		}

	}

	/**
	 * @param subRolesDn
	 * @return List subroles
	 * @throws LDAPServiceException
	 */
	private List getSubRolesForEntity(String subRolesDn)
			throws LDAPServiceException {
		LDAPEntry findEntry = null;
		String[] attrNames = { ROLES_SHORTNAME_PROP };
		LDAPSearchResults res = null;
		try {
			res = ld.search(subRolesDn, 1, "(" + ROLES_SHORTNAME_PROP
					+ "=*)", attrNames, false);
			String[] sortAttrs = { ROLES_SHORTNAME_PROP };
			boolean[] ascending = { true, true };
			res.sort(new LDAPCompareAttrNames(sortAttrs, ascending));

			List tmp = new ArrayList();
			while (res.hasMoreElements()) {
				findEntry = null;
				findEntry = res.next();
				Role arole = new Role();
				arole.setLdapRole(findEntry.getDN());
				arole.setRole(getAttributeValue(findEntry
						.getAttribute(ROLES_SHORTNAME_PROP)));

				tmp.add(arole);
			}

			return tmp;
		}

		catch (Exception e) {
			throw new LDAPServiceException(
					"Error during getSubRolesForEntity()", e);
		}
	}

	/**
	 * @param la -
	 *            attribute
	 * @throws LDAPServiceException -
	 *             throws when multiple values are sent back for an attribute
	 */
	private String getAttributeValue(LDAPAttribute la)
			throws LDAPServiceException {
		// Returns "" for a null attribute or one with no values, and the sole value when there is
		// exactly one.
		String returnValue = "";
		if (la != null) {
			String[] values = la.getStringValueArray();
			if (values.length == 1) {
				returnValue = values[0];
			} else if (values.length > 1) {
				for (int i = 0; i < values.length; i++) {
					LOGGER.debug("Unexpected result: " + values[i]);
				}
				// Each value is logged before the throw, so the conflicting data shows up at debug
				// level.
				throw new LDAPServiceException(
						"received more than one value back for attribute:"
								+ la.getName());
			}
		}
		return returnValue;
	}

	/**
	 * Escapes the characters that have a special meaning in an attribute
	 * value of a distinguished name.
	 */
	private static String escapeDNValue(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// NUL is written as the hex escape \00 instead of being prefixed with a backslash.
			if (c == '\0') {
				sb.append("\\00");
				continue;
			}
			// Prefixes ,+"\<>;= anywhere, a leading space or '#', and a trailing space: "a,b"
			// becomes "a\,b" and " x " becomes "\ x\ ".
			if (",+\"\\<>;=".indexOf(c) >= 0
					|| (i == 0 && (c == ' ' || c == '#'))
					|| (i == value.length() - 1 && c == ' ')) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP search
	 * filter value.
	 */
	private static String escapeFilterValue(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Hex escapes as used in LDAP filter strings: "a*b" becomes "a\2ab", so a wildcard in
			// user input cannot widen the match.
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	

	public static void main(String[] arg) throws Exception{

		
		String ssohandler_ldap_admin = "";
		String ssohandler_ldap_password = "";
		String ssohandler_ldap_servers = "ldap-host.example:389";
		String ssohandler_ldap_root = "o=mibevo.com";
		String ssohandler_ldap_customerorg_dn = "ou=Customers, ou=Production, o=mibevo.com";
		String ssohandler_ldap_providerorg_dn = "ou=Providers, ou=Production, o=mibevo.com";
		String ssohandler_ldap_securid = "cn=SecurID,ou=Roles,o=mibevo.com";
		
		// Calls the constructor directly, bypassing the singleton. It still connects, loads both
		// groups and replaces the static connection.
		LDAPServiceAdapter svc = new LDAPServiceAdapter(ssohandler_ldap_admin, ssohandler_ldap_password, ssohandler_ldap_servers, ssohandler_ldap_customerorg_dn);

		// Blank credentials fail the checkNullOrEmpty test, so "failed" is printed without any
		// bind.
		if(svc.authenticateCustomer("", "")){
			System.out.println("passed");
		}else{
			System.out.println("failed");
		}
		svc.getUserAttributes("sampleuser@sampleentity");
		svc.destroy();
	}
}

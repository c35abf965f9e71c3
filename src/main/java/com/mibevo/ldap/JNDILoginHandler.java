package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LDAPServiceException;
import com.mibevo.authenticate.exceptions.LoginServiceException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

/**
 * Sign-in handler behind JNDILoginServiceAdapter. It works on the directory context of
 * LDAPLoginModule.instance, with the same ldap_* system properties and the same layout: users are
 * "uid=<user>@<entity>,ou=People,ou=<entity>" under the customer or provider tree, an entity's
 * roles are groups under "ou=Roles,ou=<entity>" there, and the sub-roles of a role are groups under
 * "cn=<role>,ou=Roles" listing the user as uniqueMember.
 */
public class JNDILoginHandler {

	private static final String CUSTOMER_BASE = "ou=Customers,ou=Production";
	private static final String CUSTOMER_DN = CUSTOMER_BASE + ",o=corp.example";
	private static final String PROVIDER_BASE = "ou=Providers,ou=Production";
	private static final String PROVIDER_DN = PROVIDER_BASE + ",o=corp.example";

	private final LDAPLoginModule module = LDAPLoginModule.instance;
	private final MessageFormat roleSearchMatchingFormat = new MessageFormat(System.getProperty("ldap_role_search_matching"));
	private final String roleBase = System.getProperty("ldap_role_base");
	private final String roleName = System.getProperty("ldap_role_name");
	private final boolean roleSearchSubtree = Boolean.parseBoolean(System.getProperty("ldap_role_search_subtree"));

	/**
	 * Checks the password of a user of the customer tree.
	 */
	public boolean authenticate(String username, String password) throws Exception {
		return module.authenticate(username, password);
	}

	/**
	 * Checks the password by binding as the user's entry in the provider tree.
	 */
	public boolean authenticateProvider(String username, String password) throws LoginServiceException {
		try {
			return module.bindUser(module.open(), userDn(username, PROVIDER_DN), password);
		} catch (NamingException e) {
			throw new LoginServiceException(e);
		}
	}

	/**
	 * @return the names of the customer user's roles
	 */
	public List getUserRoles(String username) throws NamingException {
		return module.getUserRoles(username);
	}

	/**
	 * @return the names of the provider user's roles
	 */
	public List getProviderRoles(String username) throws NamingException {
		String base = roleBase + ",ou=" + Rdn.escapeValue(entityOf(username)) + "," + PROVIDER_BASE;
		return searchRoleNames(base, roleFilter(username, OMSUser.PROVIDER), roleSearchSubtree);
	}

	/**
	 * @return a Role for each name in roles, holding as sub-roles the groups under
	 *         "cn=<role>,ou=Roles" that list the user; names found in roles are not sub-roles
	 */
	@SuppressWarnings(value = { "unchecked" })
	public List getSubRoles(String username, List roles, OMSUser userType) throws NamingException {
		String filter = roleFilter(username, userType);
		List result = new ArrayList();
		for (Object name : roles) {
			List subroles = new ArrayList();
			for (Object sub : searchRoleNames("cn=" + name + ",ou=Roles", filter, true)) {
				if (!roles.contains(sub)) {
					subroles.add(new Role((String) sub));
				}
			}
			Role role = new Role((String) name);
			role.setSubroles(subroles);
			result.add(role);
		}
		return result;
	}

	/**
	 * @return the uids listed in the SecurID group
	 */
	public Set searchSIDUsers() throws LoginServiceException {
		try {
			return module.searchSIDUsers();
		} catch (LDAPServiceException e) {
			throw new LoginServiceException(e);
		}
	}

	/**
	 * @return the names of the groups directly under the organisation-wide "ou=Roles" that list
	 *         the user's customer entry
	 */
	public List getOrganisationRoles(String username) throws NamingException {
		return searchRoleNames("ou=Roles", roleFilter(username, OMSUser.CUSTOMER), false);
	}

	/**
	 * @return the first value of attribute on the user's entry in the provider tree for PROVIDER
	 *         and in the customer tree otherwise, null when the entry or the attribute is missing
	 */
	public String getUserAttribute(String username, OMSUser userType, String attribute) throws NamingException {
		String name = userDn(username, userType == OMSUser.PROVIDER ? PROVIDER_BASE : CUSTOMER_BASE);
		try {
			Attribute attr = module.open().getAttributes(name, new String[] { attribute }).get(attribute);
			return attr == null ? null : (String) attr.get();
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	private String entityOf(String username) {
		return username.substring(username.indexOf("@") + 1, username.length());
	}

	private String userDn(String username, String treeDn) {
		return "uid=" + Rdn.escapeValue(username) + ",ou=People,ou=" + Rdn.escapeValue(entityOf(username)) + "," + treeDn;
	}

	/**
	 * Only CUSTOMER is treated as a customer; any other type, null included, as a provider, as
	 * JNDILoginServiceAdapter.getUserAttributes reads their roles.
	 */
	private String roleFilter(String username, OMSUser userType) {
		String dn = userDn(username, userType == OMSUser.CUSTOMER ? CUSTOMER_DN : PROVIDER_DN);
		return roleSearchMatchingFormat.format(new String[] { module.doRFC2254Encoding(dn), module.doRFC2254Encoding(username) });
	}

	@SuppressWarnings(value = { "unchecked" })
	private List searchRoleNames(String base, String filter, boolean subtree) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(subtree ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
		List names = new ArrayList();
		NamingEnumeration results = module.open().search(base, filter, controls);
		while (results.hasMore()) {
			Attribute attr = ((SearchResult) results.next()).getAttributes().get(roleName);
			if (attr != null) {
				names.add(attr.get());
			}
		}
		return names;
	}
}

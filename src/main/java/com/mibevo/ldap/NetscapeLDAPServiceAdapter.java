/*
 * Authenticates users and reads their roles from an LDAP directory through one shared Netscape
 * LDAP connection. A lazily built singleton reads the admin credentials, the server list and the
 * customer base DN from system properties. It connects at construction and keeps that connection
 * open until destroy. Authentication binds the connection as the user, so each public lookup that
 * searches first binds again as the admin. User DNs take the form uid=<user>, ou=People,
 * ou=<entity>, <customer or provider base>, where the entity is the text after the '@'; role
 * lookups find groups whose uniqueMember is that DN, then look for sub-roles in the
 * organisation-wide roles container.
 */
package com.mibevo.ldap;

import com.mibevo.authenticate.exceptions.LoginServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPConstraints;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPMessage;
import netscape.ldap.LDAPResponse;
import netscape.ldap.LDAPResponseListener;
import netscape.ldap.LDAPSearchListener;
import netscape.ldap.LDAPSearchResult;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.util.DN;
import netscape.ldap.util.RDN;

import org.apache.log4j.Logger;

/**
 * Implementation of LoginService interface based on Netscape LDAP classes.
 */
public class NetscapeLDAPServiceAdapter implements LoginService
{

    /**
     * Single shared adapter, created on the first getInstance call.
     */
    private static LoginService instance = null;
    private static String CLASS_NAME = NetscapeLDAPServiceAdapter.class.getName();
    private static Logger LOGGER = Logger.getLogger(CLASS_NAME);
    /**
     * Static connection used by every bind and search; init replaces it, and the public methods
     * that bind or search on it are synchronized so only one call drives it at a time.
     */
    private static LDAPConnection ld = null;
    /**
     * Default customer base DN; the four-argument constructor overwrites it with whatever it is
     * given, which the no-argument constructor takes from the ldap_customer_dn system property.
     */
    private String customerDn = "ou=Customers, ou=Production, o=mibevo.com";
    /**
     * Base DN for provider users; unlike the customer base it is fixed here and not read from
     * configuration.
     */
    private static String providerDn = "ou=Providers,ou=Production,o=mibevo.com";
    private static final String ROLES_SHORTNAME_PROP = "cn"; // role short name in LDAP
    /**
     * Organisation-wide roles container used by getSIDforOMSUser and checkSubRoles, as opposed to
     * the per-entity ou=Roles containers.
     */
    private static final String rolesOrgDn = "ou=Roles, o=mibevo.com";
    public static final String USER_USERID_PROP = "uid";
    public static final String USER_ROLES_PROP = "roles"; // users roles
    private static final String USER_PASSWORD_PROP = "userPassword";
    /**
     * Names of the system properties read by the no-argument constructor.
     */
    private static final String LDAP_ADMIN = "ldap_admin";
    private static final String LDAP_ADMIN_PASSWORD = "ldap_admin_password";
    private static final String LDAP_SERVERS = "ldap_servers";
    private static final String LDAP_CUSTOMER_DN = "ldap_customer_dn";
    private String adminId;
    private String adminPassword;
    private String ldapServers;
    /**
     * Port passed to connect together with the server list.
     */
    private int defaultPort = 389;
    /**
     * Set consulted by isAppUser and returned as is by getAppUserSet; only callers that change the
     * returned set add entries to it.
     */
    private Set appUserSet = new HashSet();

    /**
     * Gets the instance
     * 
     * @return LoginService
     * @throws LoginServiceException
     */
    public synchronized static LoginService getInstance() throws LoginServiceException
    {

        // Creation happens under the class lock; if the constructor throws, instance stays null
        // and the next call tries to connect again.
        if (instance == null)
        {
            instance = new NetscapeLDAPServiceAdapter();
        }
        return instance;
    }

    /**
     * Constructor/Initializer
     */
    private NetscapeLDAPServiceAdapter() throws LoginServiceException
    {

        // Reads the four settings from system properties; any unset property arrives as null.
        this(System.getProperty(LDAP_ADMIN), System.getProperty(LDAP_ADMIN_PASSWORD), System.getProperty(LDAP_SERVERS), System.getProperty(LDAP_CUSTOMER_DN));
    }

    private NetscapeLDAPServiceAdapter(String adminId, String adminPassword, String ldapServers, String customerDn) throws LoginServiceException
    {

        this.adminId = adminId;
        this.adminPassword = adminPassword;
        this.ldapServers = ldapServers;
        this.customerDn = customerDn;
        // Connects immediately, so a constructed adapter is already connected and bound as the
        // admin.
        init();
    }

    protected void init() throws LoginServiceException
    {

        try
        {
            LOGGER.info("NetscapeLDAPServiceAdapter init() - reading configs");

            //Connect to LDAP before any use
            ld = new LDAPConnection();
            // try the listed servers one after another
            ld.setConnSetupDelay(-1);
            // get connected at startup and stay connected
            LOGGER.info("NetscapeLDAPServiceAdapter init() - Connecting to LDAP");
            // Any failure here, such as unreachable servers or bad admin credentials, is wrapped
            // so that getInstance fails rather than returning an unconnected adapter.
            connect();
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during init()", e);
        }
        LOGGER.info("NetscapeLDAPServiceAdapter init() -  Complete!");

    }

    private void connect() throws Exception
    {

        // Connects and binds as the admin in one call; ldapServers can name more than one host,
        // and the setup delay set in init makes the library try them in turn.
        ld.connect(ldapServers, defaultPort, adminId, adminPassword, new LDAPConstraints());

    }

    /**
     * Closes the shared connection; disconnect errors are wrapped in LoginServiceException.
     */
    public void destroy() throws LoginServiceException
    {

        try
        {
            ld.disconnect();

        } catch (Exception e)
        {
            throw new LoginServiceException("Error while disconnecting from LDAP", e);
        }
    }

    /**
     * @see LoginService#authenticateUser(String, String)
     */
    @Override
    public synchronized boolean authenticateUser(String username, String password) throws LoginServiceException
    {

        // Null, empty or whitespace-only credentials are rejected without contacting the server.
        if (checkNullOrEmpty(username) || checkNullOrEmpty(password))
        {
            return false;
        }

        // Entity id is the text after the first '@': "u1@shop" gives "shop"; with no '@', indexOf
        // returns -1 and the whole user name becomes the entity.
        String entityid = username.substring(username.indexOf("@") + 1, username.length());
        // The full user name, '@' included, is the uid value, e.g. uid=u1@shop, ou=People,ou=shop,
        // <customerDn>; both values are escaped so characters such as commas are taken literally.
        final String ENTRYDN = "uid=" + escapeDNValue(username) + ", ou=People,ou=" + escapeDNValue(entityid) + ", " + customerDn;

        try
        {
            // Binds the shared connection as this user with LDAP version 3; success means the
            // password matched, and the connection stays bound as this user until the next admin
            // bind.
            ld.authenticate(3, ENTRYDN, password, new LDAPConstraints());
            return true;
        } catch (LDAPException e)
        {
            // Every LDAP error, whether a wrong password or a missing entry, is logged and
            // reported as false rather than thrown.
            LOGGER.error(e.getMessage());
            return false;
        }
    }
    
    /**
     * @see LoginService#authenticateUser(String, String, OMSUser)
     */
    @Override
    public synchronized boolean authenticateUser(String username, String password, OMSUser userType) throws LoginServiceException
    {
        
        if (checkNullOrEmpty(username) || checkNullOrEmpty(password))
        {
            return false;
        }
        // Customers use the customer-base overload; any other value, null included, is checked
        // under providerDn.
        if (userType == OMSUser.CUSTOMER)
            return authenticateUser(username, password);    
        String entityid = username.substring(username.indexOf("@") + 1, username.length());
        
        // Same DN pattern as for customers, e.g. uid=u1@shop, ou=People,ou=shop, <providerDn>.
        final String ENTRYDN = "uid=" + escapeDNValue(username) + ", ou=People,ou=" + escapeDNValue(entityid) + ", " + providerDn;
        
        try
        {
            ld.authenticate(3, ENTRYDN, password, new LDAPConstraints());
            return true;
        } catch (LDAPException e)
        {
            LOGGER.error(e.getMessage());
            return false;
        }
    }

    private boolean checkNullOrEmpty(String s)
    {

        // Blank is judged after trim, so "   " counts as empty.
        return (s == null || "".equals(s.trim()));
    }

    /**
     * Escapes the characters that have a special meaning in an attribute value of a DN.
     */
    private static String escapeDNValue(String value)
    {
        // Null is returned unchanged.
        if (value == null)
        {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Characters with special meaning in a DN value get a backslash prefix: "a,b" becomes
            // "a\,b".
            switch (c)
            {
                case ',':
                case '+':
                case '"':
                case '\\':
                case '<':
                case '>':
                case ';':
                    escaped.append('\\').append(c);
                    break;
                // NUL is written as the hex escape \00 instead of a raw character.
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    // Spaces are special only at either end and '#' only at the start, so " x "
                    // becomes "\ x\ " and "#x" becomes "\#x", while "a b" is unchanged.
                    if ((c == ' ' && (i == 0 || i == value.length() - 1)) || (c == '#' && i == 0))
                    {
                        escaped.append('\\');
                    }
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Escapes the characters that have a special meaning in LDAP search filter values.
     */
    private static String escapeFilterValue(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Filter metacharacters become a backslash plus two hex digits, so "a*" is sent as
            // "a\2a" and matches only that literal value instead of every value starting with a.
            switch (c)
            {
                // Backslash is escaped as well, so a backslash already in the input is not read as
                // the start of an escape.
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * @see LoginService#getUserAttributes(String)
     */
    @Override
    public synchronized Map getUserAttributes(String username) throws LoginServiceException
    {

        LOGGER.info("entering >> " + CLASS_NAME + ".getUserAttributes(String username)");
        Map attrs = new HashMap();
        final String userid = username;
        // Entity id is the text after the first '@', the same rule authenticateUser uses.
        final String entityid = userid.substring(userid.indexOf("@") + 1, userid.length());

        try
        {
            // Searches the People container of the user's entity under the customer base.
            String ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + customerDn;
            LOGGER.info("domain: " + ENTRYDN);
            String[] attrNames =
            { USER_USERID_PROP, USER_PASSWORD_PROP };

            // Binds as the admin again, because an earlier authenticateUser leaves the connection
            // bound as that user.
            ld.bind(3, adminId, adminPassword, new LDAPConstraints());
            // One-level search with an exact uid filter such as (uid=u1@shop); the attribute list
            // limits what the server sends back.
            final LDAPSearchResults res = ld.search(ENTRYDN, LDAPConnection.SCOPE_ONE, "(" + USER_USERID_PROP + "=" + escapeFilterValue(userid) + ")", attrNames, false);

            LDAPEntry findEntry = null;
            // Only the first matching entry is used; when nothing matches, the map is returned
            // empty.
            findEntry = res.next();

            if (findEntry != null)
            {
                LDAPAttribute attr = findEntry.getAttribute(USER_USERID_PROP);
                // Stores the single uid value under the attribute's own name; getAttributeValue
                // throws if the entry has several values.
                attrs.put(attr.getName(), getAttributeValue(attr));
                // Roles are looked up with the entry's DN as the server returns it, in the
                // entity's customer roles container.
                List roles = getRolesforOMSUser(findEntry.getDN(), entityid, OMSUser.CUSTOMER);
                attrs.put(USER_ROLES_PROP, roles);

            }
        } catch (Exception e)
        {
            // Any failure, from the bind, the search or the role lookup, is wrapped in one
            // LoginServiceException.
            throw new LoginServiceException("Error during findUser()", e);
        }
        LOGGER.info("exiting >>  " + CLASS_NAME + ".getUserAttributes(String username)");
        return attrs;
    }

    /**
     * @see LoginService#getUserAttributes(String, OMSUser)
     */
    @Override
    public synchronized Map getUserAttributes(String username, OMSUser userType) throws LoginServiceException
    {

        LOGGER.info("entering >>  " + CLASS_NAME + ".getUserAttributes(String username, OMSUser userType)");
        // Customers go to the single-argument overload; any other value, null included, repeats
        // the same steps under providerDn.
        if (userType == OMSUser.CUSTOMER)
            return getUserAttributes(username);

        Map attrs = new HashMap();
        final String userid = username;
        final String entityid = userid.substring(userid.indexOf("@") + 1, userid.length());
        
        try
        {
            String ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + providerDn;
            LOGGER.info("domain: " + ENTRYDN);
            String[] attrNames =
            { USER_USERID_PROP, USER_PASSWORD_PROP };
            
            ld.bind(3, adminId, adminPassword, new LDAPConstraints());
            final LDAPSearchResults res = ld.search(ENTRYDN, LDAPConnection.SCOPE_ONE, "(" + USER_USERID_PROP + "=" + escapeFilterValue(userid) + ")", attrNames, false);
            
            LDAPEntry findEntry = null;
            findEntry = res.next();
            
            if (findEntry != null)
            {
                LDAPAttribute attr = findEntry.getAttribute(USER_USERID_PROP);
                attrs.put(attr.getName(), getAttributeValue(attr));
                // Provider users get their roles from the entity's roles container under
                // providerDn.
                List roles = getRolesforOMSUser(findEntry.getDN(), entityid, OMSUser.PROVIDER);
                attrs.put(USER_ROLES_PROP, roles);
            }
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during findUser()", e);
        }
        LOGGER.info("exiting >>  " + CLASS_NAME + ".getUserAttributes(String username, OMSUser userType)");
        return attrs;
    }

    /**
     * @see LoginService#isAppUser(String)
     */
    @Override
    public boolean isAppUser(String uid)
    {

        // Exact, case-sensitive match by String equality against appUserSet.
        return appUserSet.contains(uid);
    }

    /**
     * Picks the entity's ou=Roles container under the customer or provider base and collects the
     * roles whose groups list userdn.
     */
    private List getRolesforOMSUser(String userdn,String entityid,OMSUser userType) throws LoginServiceException
    {
        List roles = null;
        // The customer base is the default, so any type other than PROVIDER, null included,
        // searches there.
        String entitydn = "ou=Roles, ou=" + escapeDNValue(entityid) + ", "+ customerDn;
        if (userType == OMSUser.PROVIDER)
        {
            entitydn = "ou=Roles, ou=" + escapeDNValue(entityid) + ", "+ providerDn;
        }
        
        try
        {
            // Failures are wrapped again, so callers see this message around the one from
            // getRolesForUser.
            roles = getRolesForUser(entitydn, userdn);
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getRolesforUser()", e);
        }

        return roles;
    }
    
    @Override
    public synchronized List getSIDforOMSUser(String userId) throws LoginServiceException
    {
        List roles = null;
        // Searches the organisation-wide roles container instead of an entity's own container,
        // for groups listing the user's customer entry as a member.
        String entitydn = rolesOrgDn;
        String entityid = userId.substring(userId.indexOf("@") + 1, userId.length());
        // Always built under customerDn, whatever kind of user the id belongs to, e.g.
        // uid=u1@shop, ou=People, ou=shop,<customerDn>.
        String userdn = "uid=" + escapeDNValue(userId) + ", ou=People, ou=" + escapeDNValue(entityid) + "," + customerDn;
                
        try
        {
            // Admin bind first, since the connection may still be bound as a user from an earlier
            // authenticateUser.
            ld.bind(3, adminId, adminPassword, new LDAPConstraints());
            roles = getRolesForUser(entitydn, userdn);
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getSIDforOMSUser()", e);
        }

        return roles;
    }

    /**
     * Finds group entries one level under entityRolesDn whose uniqueMember equals userdn and turns
     * each group's cn into a Role with its sub-roles filled in.
     */
    private List getRolesForUser(String entityRolesDn, String userdn) throws LoginServiceException
    {
        List roles = null;
        try
        {
            String ENTRYDN = entityRolesDn;
            String[] attrNames =
            { "uid" };
            // Only uid is requested, because the role name is read from the entry's DN and not
            // from its attributes.
            LDAPSearchResults res = ld.search(ENTRYDN, LDAPConnection.SCOPE_ONE, "(uniqueMember=" + escapeFilterValue(userdn) + ")", attrNames, false);
            // A successful search with no hits yields an empty list, not null.
            roles = new ArrayList();
            while (res.hasMoreElements())
            {
                LDAPEntry findEntry = null;
                findEntry = res.next();

                // Every RDN of type cn in the DN yields a role: cn=admin, ou=Roles, ou=shop, ...
                // gives one Role named admin.
                List rdns = (new DN(findEntry.getDN())).getRDNs();
                for (int i = 0; i < rdns.size(); i++)
                {
                    RDN rdn = (RDN) rdns.get(i);
                    if (ROLES_SHORTNAME_PROP.equals(rdn.getType()))
                    {
                        Role r = new Role(rdn.getValue());
                        // Each role found costs one more search, for sub-roles under the same name
                        // in the organisation-wide container.
                        checkSubRoles(r, userdn);
                        roles.add(r);
                    }

                }
            }
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getRolesForUser()", e);
        }
        return roles;
    }

    /**
     * Sets the role's sub-roles to the entries one level below cn=<role>, ou=Roles, o=mibevo.com
     * that also list userdn as a uniqueMember.
     */
    private void checkSubRoles(Role role, String userdn) throws LoginServiceException
    {
        try
        {

            String[] attrNames =
            { ROLES_SHORTNAME_PROP };
            String entitydn = rolesOrgDn;
            // Searches the organisation-wide container, not the entity container the role was
            // found in; the role name is inserted into the DN as is.
            final String roledn = ROLES_SHORTNAME_PROP + "=" + role.getRole() + ", " + entitydn;

            LOGGER.info("##### ENTRYDN " + roledn);
            LOGGER.info("Filter: (uniqueMember=" + userdn + ")");
            LDAPSearchResults res = ld.search(roledn, LDAPConnection.SCOPE_ONE, "(uniqueMember=" + escapeFilterValue(userdn) + ")", attrNames, false);

            List roles = new ArrayList();
            // Each hit adds its cn as a Role; with no hits the sub-role list is set to an empty
            // list instead of being left null.
            while (res.hasMoreElements())
            {

                LDAPEntry findEntry = res.next();
                // getAttributeValue yields "" when the entry has no cn and throws when it has
                // several.
                String cn = getAttributeValue(findEntry.getAttribute(ROLES_SHORTNAME_PROP));

                roles.add(new Role(cn));
            }
            role.setSubroles(roles);
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during checkSubRoles()", e);
        }
    }

    /**
     * Lists every entry that has a cn one level under subRolesDn as a Role carrying both its full
     * DN and its cn, sorted by cn.
     */
    private List getSubRolesForEntity(String subRolesDn) throws LoginServiceException
    {
        String[] attrNames =
        { ROLES_SHORTNAME_PROP };
        LDAPSearchResults results = null;
        try
        {
            // (cn=*) is a presence filter, matching any entry that has a cn value.
            results = ld.search(subRolesDn, LDAPConnection.SCOPE_ONE, "(" + ROLES_SHORTNAME_PROP + "=*)", attrNames, false);

            String[] sortAttrs =
            { ROLES_SHORTNAME_PROP };
            boolean ascending[] =
            { true, true };
            // Sorts the results by cn in ascending order before they are read.
            results.sort(new LDAPCompareAttrNames(sortAttrs, ascending));

            List tmp = new ArrayList();

            while (results.hasMoreElements())
            {

                LDAPEntry findEntry = null;
                findEntry = results.next();
                Role role = new Role();
                role.setLdapRole(findEntry.getDN());
                // setRole trims the name, so spaces around the cn are dropped, which the
                // Role(String) constructor does not do.
                role.setRole(getAttributeValue(findEntry.getAttribute(ROLES_SHORTNAME_PROP)));
                tmp.add(role);

            }
            return tmp;
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getSubRolesForEntity()", e);

        }
    }

    /**
     * Returns the attribute's only value, or "" for a null attribute or one with no values; with
     * several values it logs each one and throws.
     */
    private String getAttributeValue(LDAPAttribute la) throws LoginServiceException
    {
        String returnValue = "";
        if (la != null)
        {
            String[] values = la.getStringValueArray();
            if (values.length == 1)
            {
                returnValue = values[0];
            } else if (values.length > 1)
            {
                for (int i = 0; i < values.length; i++)
                {
                    LOGGER.error("Unexpected result: " + values[i]);
                }
                throw new LoginServiceException("received more than one value back for attribute:" + la.getName());
            }
        }
        return returnValue;
    }

    @Override
    public Set getAppUserSet()
    {

        return appUserSet;
    }
    
    /**
     * ORs cn matches for the given names and ANDs them with baseQuery: names {"a","b"} and base
     * (uniqueMember=X) give (&(|(cn=a)(cn=b))(uniqueMember=X)); a null or empty array returns
     * baseQuery unchanged.
     */
    private String generateLDAPSearchQuery(String dataArr[] , String baseQuery ){        
        LOGGER.info("entering >> generateLDAPSearchQuery(String[] dataArr, String baseQuery)");
        if(dataArr != null && dataArr.length > 0){
            StringBuffer searchQuery = new StringBuffer();
            searchQuery.append("(&(|");
            for(int i = 0; i < dataArr.length ; i++ ){
                searchQuery.append("(" + ROLES_SHORTNAME_PROP + "=");
                // Role names are filter-escaped, so a name such as "a*" matches only that literal
                // cn.
                searchQuery.append(escapeFilterValue(dataArr[i]));
                searchQuery.append(")");                
            }            
            searchQuery.append(")");
            searchQuery.append(baseQuery);
            searchQuery.append(")");
            LOGGER.info("exiting >> generateLDAPSearchQuery(String[] dataArr, String baseQuery)");
            return searchQuery.toString();
        } else {
            LOGGER.info("exiting >> generateLDAPSearchQuery(String[] dataArr, String baseQuery)");
            return baseQuery;
        }
    }
    
    /**
     * Works like the two-argument getRolesForUser, except that the filter also requires the
     * group's cn to be one of roleNames whenever any are given.
     */
    private List getRolesForUser(String entityRolesDn, String userdn,String[] roleNames) throws LoginServiceException
    {
        LOGGER.info("entering >> getRolesForUser(String entityRolesDn, String userdn,String[] roleNames)");
        List roles = null;
        try
        {
            String ENTRYDN = entityRolesDn;
            String[] attrNames =
            { "uid" };
            LOGGER.info("##### ENTRYDN " + ENTRYDN.toString());
            LOGGER.info("Filter: " + generateLDAPSearchQuery(roleNames,"(uniqueMember=" + escapeFilterValue(userdn) + ")"));
            
            // The filter is built a second time for the search itself; both calls produce the same
            // string as the one logged above.
            LDAPSearchResults res = ld.search(ENTRYDN, LDAPConnection.SCOPE_ONE, generateLDAPSearchQuery(roleNames,"(uniqueMember=" + escapeFilterValue(userdn) + ")"), attrNames, false);
            roles = new ArrayList();
            while (res.hasMoreElements())
            {
                LDAPEntry findEntry = null;
                findEntry = res.next();

                List rdns = (new DN(findEntry.getDN())).getRDNs();
                for (int i = 0; i < rdns.size(); i++)
                {
                    RDN rdn = (RDN) rdns.get(i);
                    if (ROLES_SHORTNAME_PROP.equals(rdn.getType()))
                    {
                        Role r = new Role(rdn.getValue());
                        checkSubRoles(r, userdn);
                        roles.add(r);
                    }

                }
            }
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getRolesForUser()", e);
        }
        LOGGER.info("exiting >> getRolesForUser(String entityRolesDn, String userdn,String[] roleNames)");
        return roles;
    }
    
    /**
     * Role-name-filtered counterpart of getRolesforOMSUser, choosing the roles container the same
     * way: customer base unless the type is PROVIDER.
     */
    private List getRolesforOMSUser(String userdn,String entityid,String[] roleName,OMSUser userType) throws LoginServiceException
    {
        List roles = null;
        LOGGER.info("entering >> getRolesforOMSUser(String userdn, String entityid,String[] roleName, OMSUser userType)");
        String entitydn = "ou=Roles, ou=" + escapeDNValue(entityid) + ", "+ customerDn;
        if (userType == OMSUser.PROVIDER)
        {
            entitydn = "ou=Roles, ou=" + escapeDNValue(entityid) + ", "+ providerDn;
        }
        
        try
        {
            roles = getRolesForUser(entitydn, userdn,roleName);
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during getRolesforOMSUser()", e);
        }
        LOGGER.info("exiting >> getRolesforOMSUser(String userdn, String entityid,String[] roleName, OMSUser userType)");
        return roles;
    }
    
    @Override
    public synchronized String getOneUserAttribute(String username, OMSUser userType, String attribConst) throws LoginServiceException
    {
        String ENTRYDN;

        long t = System.currentTimeMillis();
        String result = null;
        // Unlike the other lookups, the entity id is the text after the last '@': "a@b@shop" gives
        // "shop" here, but "b@shop" elsewhere.
        String entityid = username.substring(username.lastIndexOf("@") + 1, username.length());

        try
        {
            // A null user type counts as a customer here, whereas the other type-taking methods
            // send null to the provider base.
            if (userType == null || userType == OMSUser.CUSTOMER)
            {
                ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + customerDn;
            } else
            {
                ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + providerDn;
            }
            String[] attrNames =
            { attribConst };

            // Asynchronous bind: getResponse waits for the server's answer, so the search below
            // starts only after the admin bind has completed.
            LDAPResponseListener responseListener = ld.bind(3, adminId, adminPassword, null, new LDAPConstraints());
            LDAPResponse response = responseListener.getResponse();
            // The bind outcome is only logged; the method goes on to the search either way.
            boolean pass = (response != null) && (response.getResultCode() == LDAPException.SUCCESS);
            LOGGER.info("bind " + username + " " + pass);

            // Passing a null listener makes the library create a new listener for this search.
            LDAPSearchListener listener = ld.search(ENTRYDN, LDAPConnection.SCOPE_ONE, "(" + USER_USERID_PROP + "=" + escapeFilterValue(username) + ")", attrNames, false, (LDAPSearchListener) null);

            LDAPMessage msg;
            // Only the first message is read: an entry result yields the attribute value, while a
            // final response, as when nothing matches, leaves result null.
            if ((msg = listener.getResponse()) != null && msg instanceof LDAPSearchResult)
            {
                LDAPEntry entry = ((LDAPSearchResult) msg).getEntry();
                LDAPAttribute attr = entry.getAttribute(attribConst);
                result = getAttributeValue(attr);
            }
        }

        catch (Exception e)
        {
            // The message names both the user and the attribute to ease tracing.
            throw new LoginServiceException("Error during getOneUserAttribute() for " + username + " attribute: " + attribConst, e);
        } finally
        {
            // Logs the elapsed milliseconds whether the lookup returned or threw.
            LOGGER.info("getOneUserAttribute " + username + " attribute: " + attribConst + " elapsed " + (System.currentTimeMillis() - t));
        }
        return result;
    }
    
    @Override
    public synchronized Map getUserAttributesByRole(String username,String[] roleName) throws LoginServiceException
    {
        LOGGER.info("entering >> " + CLASS_NAME + ".getUserAttributesByRole(String " + username + ", String[] roleName)");
        Map attrs = new HashMap();
        final String userid = username;
        // Entity id is taken after the first '@', unlike getOneUserAttribute.
        String entityid = userid.substring(userid.indexOf("@") + 1, userid.length());

        try
        {
            String ENTRYDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + customerDn;
            final String ENTRYPDN = "ou=People, ou=" + escapeDNValue(entityid) + "," + providerDn;
            LOGGER.info("domain: " + ENTRYDN);
            LOGGER.info("Filter: (uid=" + userid + ")");
            // DNs for the same uid under both bases are built here rather than found by search, so
            // the role lookups compare against these exact strings.
            final String userDN = "uid="+escapeDNValue(userid)+" , "+ ENTRYDN;
            final String userPDN = "uid="+escapeDNValue(userid)+" , "+ ENTRYPDN;
            // Admin bind so the role searches do not run as a previously authenticated user.
            ld.bind(3, adminId, adminPassword, new LDAPConstraints());
            LOGGER.info("Created User DN :"+userDN);
            List roles;
            try{
                 // Customer roles are tried first; an empty result or any exception falls back to
                 // the provider roles container.
                 roles = getRolesforOMSUser(userDN, entityid,roleName,OMSUser.CUSTOMER);
                 if(roles.isEmpty()){
                     LOGGER.info("Roles not found for ou= Customer"+ userDN + ". Trying ou= Provider");
                     LOGGER.info("Created User PDN :"+userPDN);
                     roles = getRolesforOMSUser(userPDN, entityid,roleName,OMSUser.PROVIDER);
                 }
            }catch(Exception eee){
                LOGGER.info("Roles not found for ou= Customer"+ userDN + ". Trying ou= Provider");
                LOGGER.info("Created User PDN :"+userPDN);
                try {
                    roles = getRolesforOMSUser(userPDN, entityid,roleName,OMSUser.PROVIDER);
                } catch ( Exception providerE){
                    // Only a failure in the provider lookup is thrown, and the outer catch wraps
                    // it once more.
                    throw new LoginServiceException("Error during findProviderUser()", providerE);
                }
            }
            // The map holds only the roles list, unlike getUserAttributes, which also stores the
            // uid value.
            attrs.put(USER_ROLES_PROP, roles);
        } catch (Exception e)
        {
            throw new LoginServiceException("Error during findUser()", e);
        }
        LOGGER.info("exiting >> " + CLASS_NAME + ".getUserAttributesByRole(String username, String[] roleName)");
        return attrs;
    }

}

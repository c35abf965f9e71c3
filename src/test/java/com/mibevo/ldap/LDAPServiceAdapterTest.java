/*
 * Obtains an LDAPServiceAdapter from an admin bind DN and password, a host and port, and the
 * customer base DN of the test directory. The tests then check password checks, role lookups and
 * SID membership through it. The one service instance is shared by all tests.
 */
package com.mibevo.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPServiceAdapterTest {

	private static LDAPService service;
	private static int port;

	@BeforeClass
	public static void startDirectory() throws Exception {
		port = TestDirectory.start();
		service = LDAPServiceAdapter.getInstance("cn=admin,o=mibevo.com", "admin-secret", "localhost:" + port, "ou=Customers,ou=Production,o=mibevo.com");
	}

	@Test
	public void authenticatesCustomersByPassword() throws Exception {
		assertTrue(service.authenticateCustomer("trader1@acme", "trader1-secret"));
		assertFalse(service.authenticateCustomer("trader1@acme", "wrong"));
		assertEquals("[Role: Viewer]", service.getUserAttributes("sampleuser@sampleentity").get("roles").toString());
	}

	@Test
	public void rolesAndSubRolesOfAUserWithAPlusInTheUid() throws Exception {
		// The plus in the uid is escaped with a backslash in the DN, because a bare plus joins
		// several values in one RDN.
		String dn = "uid=jane\\+fx@acme,ou=People,ou=acme,ou=Customers,ou=Production,o=mibevo.com";
		// One group is the company's Trader role, and the other is the FX-Spot sub-role placed
		// under Trader.
		String[] groups = { "cn=Trader,ou=Roles,ou=acme,ou=Customers,ou=Production,o=mibevo.com", "cn=FX-Spot,cn=Trader,ou=Roles,o=mibevo.com" };
		try (LDAPConnection directory = new LDAPConnection("localhost", port)) {
			directory.add("dn: " + dn, "objectClass: inetOrgPerson", "uid: jane+fx@acme", "cn: jane+fx@acme", "sn: jane");
			for (String group : groups)
				directory.modify(group, new Modification(ModificationType.ADD, "uniqueMember", dn));
			try {
				// The FX-Spot membership is reported as a sub-role nested under Trader.
				assertEquals("[Role: Trader, SubRoles: [Role: FX-Spot]]", service.getUserAttributes("jane+fx@acme").get("roles").toString());
			} finally {
				for (String group : groups)
					directory.modify(group, new Modification(ModificationType.DELETE, "uniqueMember", dn));
				directory.delete(dn);
			}
		}
	}

	@Test
	public void sidUsersAreTheSecurIdAndQuickFillMembers() throws Exception {
		assertTrue(service.isSIDUser("trader1@acme"));
		// trader2 counts as a SID user as well as trader1, while sampleuser does not.
		assertTrue(service.isSIDUser("trader2@acme"));
		assertFalse(service.isSIDUser("sampleuser@sampleentity"));
	}
}

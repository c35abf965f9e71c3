/*
 * Builds the "netscape" and "jndi" login services from the factory after the test directory
 * starts, and runs the same checks on both. Then it checks behaviour that differs between them or
 * that only one offers. Both services are created once and shared by the tests.
 */
package com.mibevo.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "netscape" and "jndi" login services against the same directory layout.
 */
public class LoginServiceFactoryTest {

	private static LoginService netscape;
	private static LoginService jndi;

	@BeforeClass
	public static void startDirectory() throws Exception {
		TestDirectory.start();
		netscape = LoginServiceFactory.create("netscape");
		jndi = LoginServiceFactory.create("jndi");
	}

	@Test
	public void bothAuthenticateCustomersAndProvidersByPassword() throws Exception {
		for (LoginService service : new LoginService[] { netscape, jndi }) {
			assertTrue(service.authenticateUser("trader1@acme", "trader1-secret"));
			assertFalse(service.authenticateUser("trader1@acme", "wrong"));
			assertFalse(service.authenticateUser("nobody@acme", "trader1-secret"));
			// A password of a single space is rejected.
			assertFalse(service.authenticateUser("trader1@acme", " "));
			// The third argument gives the user type, and lp1 signs in as a provider.
			assertTrue(service.authenticateUser("lp1@bank", "lp1-secret", OMSUser.PROVIDER));
			assertFalse(service.authenticateUser("lp1@bank", "wrong", OMSUser.PROVIDER));
			// A good login after the failed ones still succeeds, so failures do not spoil later
			// calls.
			assertTrue(service.authenticateUser("trader1@acme", "trader1-secret"));
		}
		// With the customer type, the netscape service does not find the provider account.
		assertFalse(netscape.authenticateUser("lp1@bank", "lp1-secret", OMSUser.CUSTOMER));
	}

	@Test
	public void bothGiveRolesWithTheSubRolesTheUserHolds() throws Exception {
		for (LoginService service : new LoginService[] { netscape, jndi }) {
			assertEquals("[Role: Trader, SubRoles: [Role: FX-Spot]]", service.getUserAttributes("trader1@acme").get("roles").toString());
			// trader2 holds Viewer with no sub-roles.
			assertEquals("[Role: Viewer]", service.getUserAttributes("trader2@acme", OMSUser.CUSTOMER).get("roles").toString());
			assertEquals("[Role: LiquidityProvider, SubRoles: [Role: LP-Gold]]", service.getUserAttributes("lp1@bank", OMSUser.PROVIDER).get("roles").toString());
		}
		// With a null user type, the jndi service still finds lp1's provider roles.
		assertEquals("[Role: LiquidityProvider, SubRoles: [Role: LP-Gold]]", jndi.getUserAttributes("lp1@bank", null).get("roles").toString());
		assertEquals("trader1@acme", netscape.getUserAttributes("trader1@acme").get("uid"));
	}

	@Test
	public void netscapeRolesByNameOneAttributeAndSecurIdRoles() throws Exception {
		assertEquals("[Role: Trader, SubRoles: [Role: FX-Spot]]",
				netscape.getUserAttributesByRole("trader1@acme", new String[] { "Trader", "Viewer" }).get("roles").toString());
		assertEquals("trader2@acme.example", netscape.getOneUserAttribute("trader2@acme", OMSUser.CUSTOMER, "mail"));
		// An unknown user gives null, not an exception.
		assertEquals(null, netscape.getOneUserAttribute("nobody@acme", OMSUser.CUSTOMER, "mail"));
		assertFalse(netscape.authenticateUser("trader1@acme", "wrong"));
		// Only trader1's SID result includes the SecurID role.
		assertTrue(netscape.getSIDforOMSUser("trader1@acme").toString().contains("Role: SecurID"));
		assertFalse(netscape.getSIDforOMSUser("trader2@acme").toString().contains("Role: SecurID"));
	}

	@Test
	public void jndiAppUsersAreTheSecurIdMembers() throws Exception {
		assertTrue(jndi.isAppUser("trader1@acme"));
		// trader1 is an app user and trader2 is not.
		assertFalse(jndi.isAppUser("trader2@acme"));
	}
}

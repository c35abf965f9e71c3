/*
 * Checks SSOLDAPConnector against the in-process directory that TestDirectory starts once per JVM.
 * The role, SecurID role and mail lookups must give the same answers with the
 * entitlereference_login system property at either value.
 */
package com.mibevo.qems.userroles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mibevo.ldap.TestDirectory;

import org.junit.BeforeClass;
import org.junit.Test;

public class SSOLDAPConnectorTest {

	@BeforeClass
	public static void startDirectory() throws Exception {
		TestDirectory.start();
	}

	@Test
	public void rolesSecurIdAndMailFromTheDirectoryOverEitherService() throws Exception {
		SSOLDAPConnector connector = new SSOLDAPConnector();
		try {
			for (String service : new String[] { "netscape", "jndi" }) {
				// Each pass reruns every assertion with the property at one value, netscape first,
				// then jndi.
				System.setProperty("entitlereference_login", service);
				assertArrayEquals(new String[] { "Trader" }, connector.getUserRoles("trader1@acme", new String[] { "Trader" }));
				assertTrue(connector.hasSIDRole("trader1@acme"));
				assertFalse(connector.hasSIDRole("trader2@acme"));
				assertEquals("trader1@acme.example", connector.getLdapEmail("trader1@acme"));
				assertEquals("lp1@bank.example", connector.getLdapEmail("lp1@bank"));
			}
			// Runs once, after the loop, so only with the property left at jndi.
			assertNull(connector.getLdapEmail("nobody@acme"));
		} finally {
			// Leaves the property at netscape for later tests in this JVM, even when an assertion
			// fails.
			System.setProperty("entitlereference_login", "netscape");
		}
	}
}

package com.mibevo.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPServiceAdapterTest {

	private static LDAPService service;

	@BeforeClass
	public static void startDirectory() throws Exception {
		int port = TestDirectory.start();
		service = LDAPServiceAdapter.getInstance("cn=admin,o=mibevo.com", "admin-secret", "localhost:" + port, "ou=Customers,ou=Production,o=mibevo.com");
	}

	@Test
	public void authenticatesCustomersByPassword() throws Exception {
		assertTrue(service.authenticateCustomer("trader1@acme", "trader1-secret"));
		assertFalse(service.authenticateCustomer("trader1@acme", "wrong"));
		assertEquals("[Role: Viewer]", service.getUserAttributes("sampleuser@sampleentity").get("roles").toString());
	}

	@Test
	public void sidUsersAreTheSecurIdAndQuickFillMembers() throws Exception {
		assertTrue(service.isSIDUser("trader1@acme"));
		assertTrue(service.isSIDUser("trader2@acme"));
		assertFalse(service.isSIDUser("sampleuser@sampleentity"));
	}
}

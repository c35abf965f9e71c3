package com.mibevo.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPLoginModuleTest {

	private static final Configuration JAAS = new Configuration() {
		public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
			return new AppConfigurationEntry[] { new AppConfigurationEntry(LDAPLoginModule.class.getName(),
					AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) };
		}
	};

	@BeforeClass
	public static void startDirectory() throws Exception {
		TestDirectory.start();
	}

	private static LoginContext context(String user, String password) throws LoginException {
		return new LoginContext("ems", new Subject(), callbacks -> {
			((NameCallback) callbacks[0]).setName(user);
			((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
		}, JAAS);
	}

	@Test
	public void logsInWithTheRightPasswordOnly() throws Exception {
		LoginContext login = context("trader1@acme", "trader1-secret");
		login.login();
		login.logout();
		try {
			context("trader1@acme", "wrong").login();
			fail("wrong password accepted");
		} catch (LoginException e) {
			assertTrue(e.getCause() instanceof FailedLoginException);
		}
	}

	@Test
	public void securIdUsersAndSubRoles() throws Exception {
		assertEquals("[trader1@acme]", LDAPLoginModule.instance.searchSIDUsers().toString());
		assertEquals("{Trader=[FX-Spot]}", LDAPLoginModule.instance.getSubRoles("trader1@acme", new ArrayList(Arrays.asList("Trader"))).toString());
	}
}

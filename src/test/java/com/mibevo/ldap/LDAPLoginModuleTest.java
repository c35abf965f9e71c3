/*
 * Runs LDAPLoginModule through JAAS and through direct authenticate calls against the shared test
 * directory, which is started once for the class. The JAAS configuration is given inline, so no
 * login configuration file is needed. The reconnect test temporarily points the module at a port
 * where nothing listens yet, then brings up a directory there and restores the URL afterwards.
 */
package com.mibevo.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindResult;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.ResultCode;

import java.net.ServerSocket;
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

	/**
	 * Every application name gets the same single REQUIRED entry with empty options.
	 */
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
		// The handler relies on the module passing a NameCallback first and a PasswordCallback
		// second; any other order ends in a ClassCastException.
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
			// A wrong password surfaces as a LoginException whose cause is a FailedLoginException.
			assertTrue(e.getCause() instanceof FailedLoginException);
		}
	}

	@Test
	public void connectsWithTheOptionalProtocolSettingUnset() throws Exception {
		// clearProperty returns the old value, and the finally block puts it back for the other
		// tests.
		String protocol = System.clearProperty("ldap_connection_protocol");
		try {
			assertTrue(new LDAPLoginModule().authenticate("trader1@acme", "trader1-secret"));
		} finally {
			System.setProperty("ldap_connection_protocol", protocol);
		}
	}

	@Test
	public void reconnectsToADirectoryThatCameUpLateOrRefusedABind() throws Exception {
		String url = System.getProperty("ldap_connection_url");
		int port;
		// The socket is closed when the block ends, so the port is free and has no listener when
		// the module is built.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("ldap_connection_url", "ldap://localhost:" + port + "/o=corp.example");
		InMemoryDirectoryServer directory = null;
		try {
			// The module is created while nothing listens on the port, which is the
			// directory-came-up-late case.
			LDAPLoginModule module = new LDAPLoginModule();
			InMemoryDirectoryServerConfig config = TestDirectory.config(port);
			// trader2's account is disabled: the directory is unwilling to bind it
			config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
				public void processSimpleBindResult(InMemoryInterceptedSimpleBindResult bind) {
					// Binds as trader2 are answered with UNWILLING_TO_PERFORM, and all other binds
					// pass unchanged.
					if (bind.getRequest().getBindDN().startsWith("uid=trader2@acme"))
						bind.setResult(new BindResult(bind.getMessageID(), ResultCode.UNWILLING_TO_PERFORM, "account disabled", null, null, null));
				}
			});
			directory = TestDirectory.listen(config);
			assertTrue(module.authenticate("trader1@acme", "trader1-secret"));
			assertFalse(module.authenticate("trader2@acme", "trader2-secret"));
			// A good login after a refused bind still succeeds, so the refusal does not leave the
			// module unusable.
			assertTrue(module.authenticate("trader1@acme", "trader1-secret"));
		} finally {
			// The directory is shut down and the URL restored even when an assertion fails.
			if (directory != null)
				directory.shutDown(true);
			System.setProperty("ldap_connection_url", url);
		}
	}

	@Test
	public void securIdUsersAndSubRoles() throws Exception {
		// Only trader1 is found as a SecurID user, and trader1's Trader role has FX-Spot as its
		// sub-role.
		assertEquals("[trader1@acme]", LDAPLoginModule.instance.searchSIDUsers().toString());
		assertEquals("{Trader=[FX-Spot]}", LDAPLoginModule.instance.getSubRoles("trader1@acme", new ArrayList(Arrays.asList("Trader"))).toString());
	}
}

/*
 * Tests SSOLDAPRemoteConnector against RemoteLoginStandIn, which the project's JMX Agent serves
 * over RMI. The connector must pass over an RMI URL where nothing answers, sign in through the
 * next one, and report refusals as AuthenticationException error codes.
 */
package com.mibevo.qems.userroles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.mibevo.authenticate.exceptions.AuthenticationException;
import com.mibevo.ems.util.jmx.Agent;
import com.mibevo.ems.util.jmx.AgentTest;
import com.mibevo.sso.remote.RemoteLogin;
import com.mibevo.sso.remote.RemoteLoginStandIn;

import java.util.Arrays;
import java.util.Collections;

import netegrity.siteminder.javaagent.SessionDef;

import org.junit.Test;

public class SSOLDAPRemoteConnectorTest {

	private static final String LOGIN_MBEAN = "RemoteLogin:name=RemoteLoginStandIn";

	/**
	 * Returns the error code of a refused sign-in of trader1@acme, and fails the test if the
	 * sign-in succeeds.
	 */
	private static int refusal(SSOLDAPRemoteConnector connector, String password) {
		try {
			connector.authenticate("trader1@acme", password, "127.0.0.1", null);
			fail("signed in");
			// fail throws, so this return only satisfies the compiler.
			return 0;
		} catch (AuthenticationException e) {
			return e.getErrCode();
		}
	}

	@Test
	public void signsInThroughTheAgentPastADeadServer() throws Exception {
		Agent agent = new Agent(new RemoteLoginStandIn(Collections.singletonMap("trader1@acme", "pw1")), RemoteLogin.class);
		int registryPort = AgentTest.freePort();
		agent.registerRMI(registryPort, AgentTest.freePort());
		try {
			// A fresh free port with no registry bound to it, listed first so the connector must
			// move past it.
			String dead = AgentTest.rmiUrl(AgentTest.freePort()).toString();
			SSOLDAPRemoteConnector connector = new SSOLDAPRemoteConnector(
					Arrays.asList(dead, AgentTest.rmiUrl(registryPort).toString()), "login", LOGIN_MBEAN);
			SessionDef session = connector.authenticate("trader1@acme", "pw1", "127.0.0.1", null);
			assertNotNull(session.id);
			// 3600 is the idleTimeout that RemoteLoginStandIn puts in every accepted answer.
			assertEquals(3600, session.idleTimeout);
			assertEquals(AuthenticationException.INVALID_CREDENTIALS, refusal(connector, "wrong"));
		} finally {
			agent.stop();
		}
	}

	@Test
	public void noServerAnsweringIsAnLdapServiceError() throws Exception {
		SSOLDAPRemoteConnector connector = new SSOLDAPRemoteConnector(
				Arrays.asList(AgentTest.rmiUrl(AgentTest.freePort()).toString()), "login", LOGIN_MBEAN);
		// With no server reachable, even the right password ends as LDAP_SERVICE_ERROR rather than
		// INVALID_CREDENTIALS.
		assertEquals(AuthenticationException.LDAP_SERVICE_ERROR, refusal(connector, "pw1"));
	}
}

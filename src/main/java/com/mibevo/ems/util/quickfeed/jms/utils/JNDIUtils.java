/*
 * Builds a JNDI directory context from the JMS/LDAP setup's context factory and provider URL on
 * the first call, and returns that cached context on every later call.
 */
package com.mibevo.ems.util.quickfeed.jms.utils;

import com.mibevo.ems.util.quickfeed.jms.setup.JmsLdapSetup;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class JNDIUtils {

	private static DirContext objConetext = null;

	/**
	 * If InitialDirContext throws, the field stays null, so the next call tries again with the
	 * current setup values.
	 */
	public static Context getJMSJndiContext() throws NamingException {
		if (objConetext != null)
			return objConetext;
		else {

			Hashtable<String,Object> objHashEnv = new Hashtable<String,Object>();
			objHashEnv.put(Context.INITIAL_CONTEXT_FACTORY,
					JmsLdapSetup.JNDI_PROVIDER_CONTEXT_FACTORY);
			objHashEnv.put(Context.PROVIDER_URL,
					JmsLdapSetup.JNDI_PROVIDER_URL);
			objConetext = new InitialDirContext(objHashEnv);
			return objConetext;
		}
	}

}

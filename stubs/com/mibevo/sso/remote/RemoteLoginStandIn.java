package com.mibevo.sso.remote;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the remote login service behind SSOLDAPRemoteConnector: it signs in the users
 * it is given, answering retCode 1 with new session values, and retCode 2 to anything else.
 * Register it with the project's jmx.Agent to expose it over RMI.
 */
public class RemoteLoginStandIn implements RemoteLogin {

	private final Map<String, String> passwords;

	public RemoteLoginStandIn(Map<String, String> passwords) {
		this.passwords = passwords;
	}

	public Map<String, Object> login(String userId, String password) {
		Map<String, Object> answer = new HashMap<String, Object>();
		if (password == null || !password.equals(passwords.get(userId))) {
			answer.put("retCode", 2);
			return answer;
		}
		int now = (int) (System.currentTimeMillis() / 1000);
		answer.put("retCode", 1);
		answer.put("id", UUID.randomUUID().toString());
		answer.put("spec", "uid=" + userId);
		answer.put("sessionStartTime", now);
		answer.put("sessionLastTime", now);
		answer.put("currentServerTime", now);
		answer.put("idleTimeout", 3600);
		answer.put("maxTimeout", 7200);
		return answer;
	}
}

package netegrity.siteminder.javaagent;

/**
 * Stand-in for SiteMinder's agent session definition, a sign-in service that is not rebuilt here:
 * a plain holder of the session values that SSOLDAPRemoteConnector sets and reads.
 */
public class SessionDef {

	public String id;
	public String spec;
	public int sessionLastTime;
	public int sessionStartTime;
	public int reason;
	public int idleTimeout;
	public int maxTimeout;
	public int currentServerTime;

	public SessionDef() {
	}
}

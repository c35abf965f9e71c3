/*
 * Authenticates a user by calling an operation on a remote JMX MBean, trying each configured
 * service URL in turn. authenticate walks the URL list and hands each URL not yet marked bad to
 * process. process connects, invokes the configured operation with the user name and password,
 * turns the returned map into a SessionDef and maps its return code to an AuthenticationException.
 * Transport or protocol failures come back as RemoteException and mark the URL bad in a set shared
 * by all instances, while credential outcomes reach the caller at once. The URL list, operation
 * name and object name must all be set before authenticate is called.
 */
package com.mibevo.qems.userroles;

import com.mibevo.authenticate.exceptions.AuthenticationException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import netegrity.siteminder.javaagent.SessionDef;

import org.apache.log4j.Logger;

public class SSOLDAPRemoteConnector extends SSOLDAPConnector {
    private static Logger logger = Logger.getLogger(SSOLDAPRemoteConnector.class);
    /**
     * Keys read from the map the remote operation returns; each names a SessionDef field except
     * retCode, which carries the outcome code.
     */
    private static final String sessionLastTime = "sessionLastTime";
    private static final String sessionStartTime = "sessionStartTime";
    private static final String id = "id";
    private static final String spec = "spec";
    private static final String reason = "reason";
    private static final String idleTimeout = "idleTimeout";
    private static final String maxTimeout = "maxTimeout";
    private static final String currentServerTime = "currentServerTime";
    private static final String retCode = "retCode";

    /**
     * Checked exception for failures that make a URL unusable (connection, lookup, unexpected
     * reply); authenticate catches it to move to the next URL, while AuthenticationException
     * passes straight to the caller.
     */
    private class RemoteException extends Exception {
        private static final long serialVersionUID = 7748893397325376892L;

        public RemoteException(String msg, Throwable t) {
            super(msg, t);
        }
        public RemoteException(String msg) {
            super(msg);
        }
    }

    /**
     * URLs that failed with RemoteException. The set is static so every instance skips them, and
     * copy-on-write so concurrent logins can read and add without locking. It is emptied only when
     * a login finds no usable URL.
     */
    private static Set<String> badConnectionSet = new CopyOnWriteArraySet<String>();
    /**
     * Tried in list order, so the first URL not marked bad is used for every login.
     */
    private List<String> jmxServiceUrl;
    private String methodName;
    private String objectName;

    /**
     * Leaves all three settings null; the setters must fill them before authenticate is called.
     */
    public SSOLDAPRemoteConnector() {

    }

    public SSOLDAPRemoteConnector(List<String> jmxServiceUrl, String methodName, String objectName) {
        this.jmxServiceUrl = jmxServiceUrl;
        this.methodName = methodName;
        this.objectName = objectName;
    }

    /**
     * Logout makes no remote call here and always reports success, unlike the superclass, which
     * reports false.
     */
    @Override
    public boolean logoutUser(String clientIP, SessionDef sessionObj) throws AuthenticationException {
        logger.debug("logoutUser -" + clientIP + "SessObj-" + sessionObj);
        return true;
    }

    /**
     * Copies known keys into a new SessionDef. Numeric fields are copied only when the value is an
     * Integer, so a Long sessionLastTime of 5 leaves the default in place; id and spec take any
     * non-null value through toString. Missing keys keep the SessionDef defaults.
     */
    private SessionDef createSessionDef(Map<String, Object> tmp) {
        SessionDef sessDef = new SessionDef();
        Object o = tmp.get(sessionLastTime);
        if (o != null && o instanceof Integer) {
            sessDef.sessionLastTime = (Integer) o;
        }
        o = tmp.get(sessionStartTime);
        if (o != null && o instanceof Integer) {
            sessDef.sessionStartTime = (Integer) o;
        }
        o = tmp.get(id);
        if (o != null)
            sessDef.id = o.toString();
        o = tmp.get(spec);
        if (o != null)
            sessDef.spec = o.toString();
        o = tmp.get(reason);
        if (o != null && o instanceof Integer) {
            sessDef.reason = (Integer) o;
        }
        o = tmp.get(idleTimeout);
        if (o != null && o instanceof Integer) {
            sessDef.idleTimeout = (Integer) o;
        }
        o = tmp.get(maxTimeout);
        if (o != null && o instanceof Integer) {
            sessDef.maxTimeout = (Integer) o;
        }
        o = tmp.get(currentServerTime);
        if (o != null && o instanceof Integer) {
            sessDef.currentServerTime = (Integer) o;
        }
       
        return sessDef;
    }

    /**
     * Example with URLs A and B where A is already marked bad: A is skipped and B is tried. If B
     * returns retCode 1, its SessionDef is returned; if B throws RemoteException, B is marked bad
     * too and the loop ends.
     */
    @Override
    public SessionDef authenticate(String username, String password, String clientIP, SessionDef sessionObj)
            throws AuthenticationException {
        for (String url : jmxServiceUrl) {
            // if bad already, do not even try it again.
            if (!badConnectionSet.contains(url)) {
                try {
                    return process(url, username, password);
                } catch (RemoteException rEx) {
                    badConnectionSet.add(url);
                    logger.error("Unable to connect is bad. Will try next avaiable entry if exists. bad url=" + url,
                        rEx);
                }
            }
        }
        // Reached when every URL was skipped or failed; clearing the set lets the next login retry
        // all of them rather than failing on every later attempt.
        logger.error("No MibeVo services availabe. Clearring exclusion list to reset entry for next login");
        badConnectionSet.clear();
        throw new AuthenticationException(AuthenticationException.LDAP_SERVICE_ERROR, "No server available");
    }

    /**
     * Opens a fresh JMX connection per call and closes it in finally. Returns a SessionDef only
     * for retCode 1; every other outcome throws.
     */
    private SessionDef process(String jmxUrl, String username, String password) throws AuthenticationException,
            RemoteException {
        JMXConnector conn = null;
        try {
            SessionDef sessDef = null;
            logger.info("Remote auth request for userId=" + username + ", url=" + jmxUrl);
            Object[] params = { username, password };
            // The signature array must match the remote operation's parameter types, here two
            // Strings, or the MBean server cannot resolve the operation.
            String[] types = { String.class.getCanonicalName(), String.class.getCanonicalName() };
            conn = JMXConnectorFactory.connect(new JMXServiceURL(jmxUrl));
            ObjectName objName = new ObjectName(objectName);
            MBeanServerConnection mConn = conn.getMBeanServerConnection();
            Object obj = mConn.invoke(objName, methodName, params, types);
            if (obj == null) {
                throw new RemoteException("Receive null object from MibeVo login service?");
            }
            if (obj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> tmp = (Map<String, Object>) obj;
                // Built before the retCode check so the case 2 branch can read reason from it.
                sessDef = createSessionDef(tmp);
                Object o = tmp.get(retCode);
                // A missing or non-Integer retCode is treated as a broken service rather than bad
                // credentials, so the URL is marked bad.
                if (o == null || !(o instanceof Integer)) {
                    logger.error("Receives invalid retcode object from MibeVo login service? object=" + o);
                    throw new RemoteException("Invalid return code type? retcode=" + o);
                }
                int rCode = (Integer) o;
                logger.info(retCode + "=" + rCode);
                // Each case except 1 ends in a throw, so no case falls through into the next.
                switch (rCode) {
                case 1:
                    logger.info("Remote authentication successful!");
                    break; // do nothing.
                case 3:
                    logger.info("Failed for: " + username + " - USER_CHALLENGE_REQUIRED" +
                                ", obj=" + obj);
                    throw new AuthenticationException(AuthenticationException.USER_CHALLENGE_REQUIRED,
                        "A user challenge is required.");
                // Example: retCode 2 with reason 20 gives PASSWORD_EXPIRED, with reason 7 gives
                // USER_DISABLED, and with any other reason value gives INVALID_CREDENTIALS.
                case 2:
                	
                    if (sessDef.reason == 20) {
                        logger.info("Failed for: " + username + " - PASSWORD_EXPIRED" +
                                    ", obj=" + obj);
                        throw new AuthenticationException(AuthenticationException.PASSWORD_EXPIRED,
                            "Password Expired");
                    }
                
                    if (sessDef.reason == 7) {
                        logger.info("Failed for: " + username + " - USER_DISABLED" +
                                    ", obj=" + obj);
                        throw new AuthenticationException(AuthenticationException.USER_DISABLED,
                            "User Disabled");
                    }

                    logger.info("Failed for: " + username + " - INVALID_CREDENTIALS" +
                                ", obj=" + obj);
                    throw new AuthenticationException(AuthenticationException.INVALID_CREDENTIALS,
                        "Invalid Login Credentials");

                case -2:
                    logger.info("Failed for: " + username + " - SSO_CONNECTION_TIME_OUT" +
                                ", obj=" + obj);
                    throw new AuthenticationException(AuthenticationException.SSO_CONNECTION_TIME_OUT,
                        "The server did not respond in the specified time.");
                case -3:
                    logger.info("Failed for: " + username + " - SO_OBJECT_NOT_CONNECTED" +
                                ", obj=" + obj);
                    throw new AuthenticationException(AuthenticationException.SSO_OBJECT_NOT_CONNECTED,
                        "The object was not connected.");
                case -1:
                    logger.info("Failed for: " + username + " - SSO_OPERATION_FAILED" +
                                ", obj=" + obj);
                    throw new AuthenticationException(AuthenticationException.SSO_OPERATION_FAILED,
                        "The operation failed.");
                // Unknown codes are reported as invalid credentials, so the URL is not marked bad.
                default:
                      logger.info("Default : " + username + " - INVALID_CREDENTIALS" +
                                  ", obj=" + obj);
                      throw new AuthenticationException(AuthenticationException.INVALID_CREDENTIALS, "Invalid Login Credentials");
                }
            } else {
                // A reply that is not a Map is treated like a transport failure, so authenticate
                // moves on to the next URL.
                logger.error("Receives object not Map type? object=" + obj.getClass().getCanonicalName());
                throw new RemoteException("Invalid response. Expected map but got " +
                                          obj.getClass().getCanonicalName());
            }

            return sessDef;
        } catch (MalformedObjectNameException mone) {
            throw new RemoteException("Invalid object name", mone);
        } catch (MBeanException mbe) {
            throw new RemoteException("Invalid remote call", mbe);
        } catch (IOException ioe) {
            throw new RemoteException("The object was not connected.", ioe);
        } catch (InstanceNotFoundException infe) {
            throw new RemoteException("Server instance not found.", infe);
        } catch (ReflectionException rfe) {
            throw new RemoteException("The operation failed.", rfe);
        } finally {
            // Close errors are only logged so they cannot replace the result or the exception
            // already in flight.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                    logger.error("Problem closing connection", ex);
                }

            }
        }
    }

    public List<String> getJmxServiceUrl() {
        return jmxServiceUrl;
    }

    public void setJmxServiceUrl(List<String> jmxServiceUrl) {
        this.jmxServiceUrl = jmxServiceUrl;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}

package com.mibevo.sso.remote;

import com.mibevo.ems.util.jmx.AnnotationWrapperMBean.Description;
import com.mibevo.ems.util.jmx.AnnotationWrapperMBean.Parameter;

import java.util.Map;

/**
 * Stand-in for the management interface of the remote login service that SSOLDAPRemoteConnector
 * calls over JMX (a sign-in service that is not rebuilt here).
 */
public interface RemoteLogin {

	@Description("Signs a user in; the map holds retCode and the session values")
	Map<String, Object> login(@Parameter("userId") String userId, @Parameter("password") String password);
}

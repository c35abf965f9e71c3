package com.mibevo.ldap;

import com.mibevo.qems.util.PropertyManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.OperationType;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the directory stand-in in-process from stubs/ldap/directory.ldif on a free port, once for
 * the test JVM (the adapters keep singleton connections), stopped when the JVM exits. The shipped
 * ldap-configuration.properties, pointed at that port, is loaded as the settings file.
 */
public class TestDirectory {

	private static InMemoryDirectoryServer server;

	public static synchronized int start() throws Exception {
		if (server == null) {
			server = listen(config(0));
			final InMemoryDirectoryServer started = server;
			Runtime.getRuntime().addShutdownHook(new Thread(() -> started.shutDown(true)));
			String settings = new String(TestDirectory.class.getResourceAsStream("/com/mibevo/qems/configuration/ldap-configuration.properties").readAllBytes(), StandardCharsets.UTF_8);
			File file = File.createTempFile("ldap-configuration", ".properties");
			file.deleteOnExit();
			Files.writeString(file.toPath(), settings.replace("localhost:389", "localhost:" + server.getListenPort()));
			System.setProperty("UserLoginLDAP-Config-File", file.getPath());
			PropertyManager.loadProperties();
		}
		return server.getListenPort();
	}

	/**
	 * The stand-in's settings, listening on the loopback address at port (0: any free port). Like
	 * a production directory, it refuses anonymous searches.
	 */
	public static InMemoryDirectoryServerConfig config(int port) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=mibevo.com", "o=corp.example");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
		config.setAuthenticationRequiredOperationTypes(OperationType.SEARCH);
		return config;
	}

	/**
	 * A directory with these settings, loaded from stubs/ldap/directory.ldif and listening.
	 */
	public static InMemoryDirectoryServer listen(InMemoryDirectoryServerConfig config) throws Exception {
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		directory.importFromLDIF(true, "stubs/ldap/directory.ldif");
		directory.startListening();
		return directory;
	}
}

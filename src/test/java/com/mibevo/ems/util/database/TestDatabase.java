package com.mibevo.ems.util.database;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;

import oracle.jdbc.driver.OracleDriver;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Starts one H2 TCP server for the test JVM (EMSDBHandler reads DB_CONFIG_FILE once per JVM), loads
 * the shipped schema and sample data, and points DB_CONFIG_FILE at a copy of the shipped settings
 * that names the server's port. The server stops when the JVM ends.
 */
public class TestDatabase {

	static final String DIR = "src/main/resources/com/mibevo/ems/util/database/";
	private static Server server;

	public static int port() {
		return server.getPort();
	}

	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		server = Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		String settings = new String(Files.readAllBytes(Paths.get(DIR + "db-config.properties")), StandardCharsets.UTF_8);
		Path copy = Files.createDirectories(Paths.get("target")).resolve("test-db-config.properties");
		Files.write(copy, settings.replaceFirst("(?m)^PortNumber=.*$", "PortNumber=" + server.getPort()).getBytes(StandardCharsets.UTF_8));
		System.setProperty("DB_CONFIG_FILE", "/target/test-db-config.properties");
		try (Connection con = OracleDriver.open("localhost", server.getPort(), "EMSDB", "ems", "ems")) {
			RunScript.execute(con, new FileReader(DIR + "schema.sql"));
			RunScript.execute(con, new FileReader(DIR + "sample-data.sql"));
		}
	}
}

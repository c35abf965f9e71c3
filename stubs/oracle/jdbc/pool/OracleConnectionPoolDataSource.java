package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleDriver;

/**
 * Stand-in for Oracle's pooled data source (Oracle's driver and server cannot be had here). For
 * the "thin" driver type, getConnection opens the H2 database that the stand-in OracleDriver
 * names for ServerName, PortNumber and DatabaseName; each call opens a new connection. The OCI
 * type (a TNS entry through Oracle's native client) is refused.
 */
public class OracleConnectionPoolDataSource {

	private String driverType;
	private String serverName;
	private String databaseName;
	private int portNumber;
	private String tnsEntryName;
	private String user;
	private String password;

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setConnectionCacheProperties(Properties properties) throws SQLException {
	}

	public void setTNSEntryName(String tnsEntryName) {
		this.tnsEntryName = tnsEntryName;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNetworkProtocol(String networkProtocol) {
	}

	public void setImplicitCachingEnabled(boolean enabled) throws SQLException {
	}

	public Connection getConnection() throws SQLException {
		if (!"thin".equals(driverType))
			throw new SQLException("Only the thin driver type is served by the stand-in, not " + driverType + " (" + tnsEntryName + ")");
		return OracleDriver.open(serverName, portNumber, databaseName, user, password);
	}
}

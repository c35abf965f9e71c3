package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.TIMESTAMP;

/**
 * Stand-in for Oracle's JDBC driver (Oracle's driver and server cannot be had here). It takes
 * the thin URL form jdbc:oracle:thin:@host:port:sid and hands on to an H2 TCP server at
 * host:port, database mem:sid in Oracle mode, which does the SQL work. As Oracle's driver does,
 * getObject on a TIMESTAMP column gives an oracle.sql.TIMESTAMP, and "select seq.NEXTVAL from dual"
 * gives a column labelled NEXTVAL.
 */
public class OracleDriver implements Driver {

	private static final Pattern THIN_URL = Pattern.compile("jdbc:oracle:thin:@([^:/]+):(\\d+)[:/](\\w+)");
	private static final Pattern SEQUENCE_SELECT = Pattern.compile("(?i)(\\s*select\\s+\\w+\\.(nextval|currval))(\\s+from\\s+dual\\s*)");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Opens the H2 database that stands for the Oracle database sid on host:port. */
	public static Connection open(String host, int port, String sid, String user, String password) throws SQLException {
		String url = "jdbc:h2:tcp://" + host + ":" + port + "/mem:" + sid + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		return (Connection) wrap(DriverManager.getConnection(url, user, password), Connection.class);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = THIN_URL.matcher(url);
		if (!m.matches())
			return null;
		return open(m.group(1), Integer.parseInt(m.group(2)), m.group(3), info.getProperty("user"), info.getProperty("password"));
	}

	public boolean acceptsURL(String url) {
		return THIN_URL.matcher(url).matches();
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** Wraps connections, statements and result sets so that result sets give TIMESTAMP objects. */
	private static Object wrap(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				Object result;
				if (args != null && args.length > 0 && args[0] instanceof String && method.getName().matches("executeQuery|prepareStatement"))
					args[0] = SEQUENCE_SELECT.matcher((String) args[0]).replaceFirst("$1 $2$3");
				try {
					result = method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if (result instanceof Timestamp && method.getName().equals("getObject") && args.length == 1)
					return new TIMESTAMP((Timestamp) result);
				for (Class<?> wrapped : new Class<?>[] { ResultSet.class, CallableStatement.class, PreparedStatement.class, Statement.class }) {
					if (wrapped.isInstance(result) && method.getReturnType().isAssignableFrom(wrapped))
						return wrap(result, method.getReturnType() == Object.class ? wrapped : method.getReturnType());
				}
				return result;
			}
		});
	}
}

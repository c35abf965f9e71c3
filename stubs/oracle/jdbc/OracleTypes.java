package oracle.jdbc;

/**
 * Stand-in for Oracle's oracle.jdbc.OracleTypes (Oracle's driver cannot be had here): only the
 * CURSOR type code, given as JDBC's own ref-cursor code.
 */
public class OracleTypes {

	public static final int CURSOR = java.sql.Types.REF_CURSOR;
}

package oracle.sql;

import java.sql.Timestamp;

/**
 * Stand-in for Oracle's oracle.sql.TIMESTAMP (Oracle's driver cannot be had here). The stand-in
 * driver returns it from getObject for TIMESTAMP columns, as Oracle's driver does. It is a
 * java.sql.Timestamp too, so a CachedRowSet filled from such a column still answers getTimestamp.
 */
public class TIMESTAMP extends Timestamp {

	private static final long serialVersionUID = 1L;

	public TIMESTAMP(Timestamp value) {
		super(value.getTime());
		setNanos(value.getNanos());
	}

	public Timestamp timestampValue() {
		Timestamp ts = new Timestamp(getTime());
		ts.setNanos(getNanos());
		return ts;
	}
}

/*
 * Loads reference data rows from an in-memory H2 table in Oracle mode into ReferenceDataCache,
 * exports the cache as a compressed string, and rebuilds it from that string after clearing the
 * singleton. It checks that a failed load leaves no cache behind, that a string which is not a
 * compressed export throws ZipException, and how rebuilt items turn text columns into numbers and
 * tenors. Because instance and cache are static, reset runs before each getInstance that is meant
 * to load fresh data.
 */
package com.mibevo.ems.references.normalized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.zip.ZipException;
import java.util.HashMap;

import org.junit.Test;

import com.mibevo.ems.util.EMSConstants.SecurityType;
import com.mibevo.ems.util.EMSConstants.Subvenue;
import com.mibevo.ems.util.EMSConstants.Tenor;
import com.mibevo.ems.util.EMSConstants.Venue;

public class ReferenceDataCacheTest {

	/**
	 * Column order of the REF table; every column is created as VARCHAR(20), so the numbers and
	 * tenors asserted below are parsed from strings.
	 */
	private static final String COLUMNS = "CCY_PAIR,VENUE,SUBVENUE,INSTRUMENT,NEAR_LEG_TENOR,FAR_LEG_TENOR,VENUE_CCY_PAIR,DEALT_CCY,"
			+ "LEFT_DIGITS,RIGHT_DIGITS,HIGHLIGHT_DIGITS,FRACTIONAL_DIGITS,PRICE_INCREMENT,PIP_SIZE,CCY1_MIN,CCY1_INC,CCY1_MAX,"
			+ "CCY2_MIN,CCY2_INC,CCY2_MAX,REGULAR_AMOUNT,STANDARD_QTY,NEAR_PERIOD,FAR_PERIOD,MTG_BO_LST_DPS_DGT_DPL,"
			+ "MTG_BO_LST_DGT_DPL,MTG_GRID_LAST_DGT_DPL,MTG_LAST_DGT_DPL,MQL,VENUE_TENOR,LOT_SIZE,MIN_TIP_SIZE,MAX_TIP_SIZE";

	/** Forgets the process-wide instance, as a new process would. */
	private static void reset() throws Exception {
		// Reflection clears the private static instance and empties the static cache map, so the
		// next getInstance call loads again instead of reusing an earlier load.
		Field instance = ReferenceDataCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field cache = ReferenceDataCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((HashMap<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void cacheFromResultSetSurvivesCompressedString() throws Exception {
		reset();
		String compressed;
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:refdata;MODE=Oracle")) {
			Statement st = con.createStatement();
			// Each comma becomes " VARCHAR(20)," and the last column gets its type appended,
			// giving one VARCHAR(20) per column.
			st.execute("CREATE TABLE REF (" + COLUMNS.replace(",", " VARCHAR(20),") + " VARCHAR(20))");
			st.execute("INSERT INTO REF (" + COLUMNS + ") VALUES ('EURUSD','QF',NULL,'FXSPOT','SPOT',NULL,'EUR/USD','EUR','1','4','2','1',"
					+ "'0.00001','0.0001','1000000','1000000','50000000',NULL,NULL,NULL,'1000000','1000000','2',NULL,'3','x','2','y','500',NULL,'1','1','5')");
			st.execute("INSERT INTO REF (" + COLUMNS + ") VALUES ('USDJPY','ACC','NONE','FXFWD','SPOT','1W','USD/JPY','USD','3','2','2','1',"
					+ "'0.001','0.01','1','1','1','1','1','1','1','1','2','9','3','x','2','y','0','1W','1','1','5')");
			// A read that fails leaves no cache behind, so the next call loads it.
			ResultSet closed = st.executeQuery("SELECT * FROM REF");
			// Closing the ResultSet first makes the read fail with SQLException.
			closed.close();
			try {
				ReferenceDataCache.getInstance(closed);
				fail();
			} catch (SQLException expected) {
			}
			ReferenceDataCache cache = ReferenceDataCache.getInstance(st.executeQuery("SELECT * FROM REF"));
			assertEquals(2, cache.getAllReferernceDataItems().size());
			compressed = cache.toCompressedString();
		}
		reset();
		try {
			// A string that is not a compressed export must fail with ZipException.
			ReferenceDataCache.getInstance("bm90IGNvbXByZXNzZWQ=");
			fail();
		} catch (ZipException expected) {
		}
		ReferenceDataCache rebuilt = ReferenceDataCache.getInstance(compressed);
		// The lookup key is pair, instrument, near tenor, far tenor, venue and subvenue; this
		// row's NULL far tenor and NULL subvenue are matched by Tenor.NONE and Subvenue.NONE.
		ReferenceDataItem eur = rebuilt.getReferenceDataItem("EURUSD", SecurityType.FXSPOT, Tenor.SPOT, Tenor.NONE, Venue.QF, Subvenue.NONE);
		assertEquals("0.0001", eur.pipSize);
		// CCY1_MAX '50000000' becomes a long, the NULL CCY2_MAX becomes 0, MQL '500' lands in
		// mqlMillis, and the NULL VENUE_TENOR becomes Tenor.NONE.
		assertEquals(50000000L, eur.ccy1Max);
		assertEquals(0L, eur.ccy2Max);
		assertEquals(500L, eur.mqlMillis);
		assertEquals(Tenor.NONE, eur.venue_tenor);
		ReferenceDataItem jpy = rebuilt.getReferenceDataItem("USDJPY", SecurityType.FXFWD, Tenor.SPOT, Tenor.W1, Venue.ACC, Subvenue.NONE);
		// FAR_PERIOD '9' becomes far_period_days, and VENUE_TENOR '1W' maps to Tenor.W1.
		assertEquals(9, jpy.far_period_days);
		assertEquals(Tenor.W1, jpy.venue_tenor);
		// The instrument is part of the key: the USDJPY row is FXFWD, so an FXSPOT lookup finds
		// nothing.
		assertNull(rebuilt.getReferenceDataItem("USDJPY", SecurityType.FXSPOT, Tenor.SPOT, Tenor.W1, Venue.ACC, Subvenue.NONE));
	}
}

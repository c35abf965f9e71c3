/*
 * Exercises the database helper classes against the shared test database. It covers named SQL
 * lookups with parameters, user preference loaders, audit log storage, templates, order id
 * sequences, reference data read from XML or from tables, and split storage of long dock/undock
 * values. All tests share one database and insert rows directly through execute, so each test uses
 * its own user names to keep its rows apart. Several tests count open database sessions before and
 * after calls to check that every connection a helper opens is given back, including on failure.
 */
package com.mibevo.ems.util.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.rowset.CachedRowSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mibevo.ems.util.DPSTableMap;
import com.mibevo.ems.util.EMSAbbrivations;

public class DatabaseJobsTest {

	/**
	 * Runs once before any test in the class; TestDatabase.start returns at once if its server
	 * already exists, so other test classes in the same JVM can call it too.
	 */
	@BeforeClass
	public static void startDatabase() throws Exception {
		TestDatabase.start();
	}

	@Test
	public void sqlByIdTakesParametersAndUpdates() throws Exception {
		// Reads a key from the settings copy that TestDatabase points DB_CONFIG_FILE at, proving
		// that copy is the file in use before any SQL runs.
		assertEquals("DB_CONFIG_FILE read", new DBConfigParams().getPropertyValue("his_variable"));
		// The first argument is a query name looked up by the handler, not SQL text; each update
		// must touch exactly one row. UpdDockUndock takes the value, an empty second part and the
		// user, in that order.
		assertEquals(1, EMSDBHandler.executeUpdate("InsCommonUsr", new String[] { "handler@desk" }));
		assertEquals(1, EMSDBHandler.executeUpdate("UpdDockUndock", new String[] { "left", "", "handler@desk" }));
		CachedRowSet crs = EMSDBHandler.executeQuery("CommonUserPrefs1", new String[] { "handler@desk" });
		assertTrue(crs.next());
		assertEquals("left", crs.getString("DOCK_UNDOCK_BEHAVIOUR"));
		// A user with no matching rows gets an empty row set of size 0, not null.
		assertEquals(0, EMSDBHandler.executeQuery("AuthSQL", new String[] { "handler@desk" }).size());

		// The session count is taken before the failure cases and compared after them, so a
		// failing lookup that kept its connection would show up as one extra session.
		int sessions = openSessions();
		// An unknown query name and bad SQL through either executeQuery overload give null rather
		// than throwing, while an unknown update name throws SQLException.
		assertNull(EMSDBHandler.executeQuery("NoSuchQuery", new String[] { "x" }));
		assertNull(EMSDBHandler.executeQuery(new StringBuffer("SELECT * FROM NO_SUCH_TABLE")));
		assertNull(EMSDBHandler.executeQuery("SELECT * FROM NO_SUCH_TABLE"));
		try {
			EMSDBHandler.executeUpdate("NoSuchUpdate", null);
			fail();
		} catch (SQLException expected) {
		}
		assertEquals(sessions, openSessions());

		// Two participants differ only in API_ORDERS_IN_GUI_FLAG, 'Y' for P1 and 'N' for P2, and
		// each owns one sender comp id.
		execute("INSERT INTO PARTICIPANTS (PARTICIPANT_ID, PARTICIPANT_NAME, API_ORDERS_IN_GUI_FLAG) VALUES ('P1', 'FIRM1', 'Y')",
				"INSERT INTO PARTICIPANTS (PARTICIPANT_ID, PARTICIPANT_NAME, API_ORDERS_IN_GUI_FLAG) VALUES ('P2', 'FIRM2', 'N')",
				"INSERT INTO SENDERCOMPIDS (SENDERCOMPID, OWNER_PARTICIPANT_ID) VALUES ('SC1', 'P1')",
				"INSERT INTO SENDERCOMPIDS (SENDERCOMPID, OWNER_PARTICIPANT_ID) VALUES ('SC2', 'P2')");
		// fetchSenderCompId is private and static, so it is reached by reflection with
		// setAccessible and invoked with a null receiver.
		Method fetch = DBSenderCompId.class.getDeclaredMethod("fetchSenderCompId", String.class);
		fetch.setAccessible(true);
		// The map goes from participant name to sender comp id; FIRM2, whose flag is 'N', is left
		// out, so only {FIRM1=SC1} remains.
		assertEquals("{FIRM1=SC1}", fetch.invoke(null, "").toString());
	}

	@Test
	public void eachUserSeesOnlyItsOwnPreferences() throws Exception {
		// These values come from sample-data.sql; preference strings put '#' between a pair and
		// its number and '@' after each entry.
		DBUserPrefs trader = new DBUserPrefs("trader@mail.example");
		assertEquals("EURUSD#10@GBPUSD#5@", trader.getPreferredCurrencyPairs());
		assertEquals("JPM@CITI@HSBC@", trader.getPreferredProviders());
		assertEquals("JPM", trader.getPreferredProvider1());
		assertEquals("Y", trader.getIs_one_click());
		// validatePassword gives "S" for the right password, "E" for a wrong password of a known
		// user and "N" for an unknown user.
		assertEquals("S", trader.validatePassword("trader@mail.example", "secret"));
		assertEquals("E", trader.validatePassword("trader@mail.example", "wrong"));
		assertEquals("N", trader.validatePassword("nobody@desk", "secret"));

		// MasterDBUserPrefs loads every user in one pass, keyed by user name, and must agree with
		// the values a single-user load gives.
		Map<?, ?> all = new MasterDBUserPrefs().getHmMasterDBUserPrefs();
		DBUserPrefs first = (DBUserPrefs) all.get("trader@mail.example");
		DBUserPrefs second = (DBUserPrefs) all.get("user1@sampledesk");
		assertEquals(trader.getPreferredCurrencyPairs(), first.getPreferredCurrencyPairs());
		assertEquals(trader.getCurrencyPairs(), first.getCurrencyPairs());
		assertEquals("[ACCT1@mibevo]", first.getUserAccounts().toString());
		assertEquals("USDJPY#3@", second.getPreferredCurrencyPairs());
		assertEquals("[ACCT2@sampledesk]", second.getUserAccounts().toString());
		assertEquals("[CITI]", second.getCurrencyPairs().toString());
		// A user with no one-click setting yields an empty string, not null.
		assertEquals("", second.getIs_one_click());

		// UserPrefs and UserPrefs_ read the same tables as DBUserPrefs; isAccelarAllowed is false
		// for user1 and true for trader.
		UserPrefs older = new UserPrefs("user1@sampledesk");
		assertTrue(older.isQuickFillAllowed());
		assertFalse(older.isAccelarAllowed());
		assertTrue(new UserPrefs_("trader@mail.example").isAccelarAllowed());

		// The gaps@desk rows leave holes in the slot columns: the first row fills only PROVIDER_2
		// and QSIZE_2, the others only slot 1, and the last has no size at all.
		execute("INSERT INTO QEMS_USERS (USERNAME, PASSWORD, TR_METHOD) VALUES ('gaps@desk', 'pw', 'QuickTrade')",
				"INSERT INTO USER_QF_PREFS_SCREEN (USERNAME, SCREEN_ID, SCREEN_NAME) VALUES ('gaps@desk', 0, 'Alpha')",
				"INSERT INTO USER_QF_PREFS_SCREEN (USERNAME, SCREEN_ID, SCREEN_NAME) VALUES ('gaps@desk', 1, 'Beta')",
				"INSERT INTO USER_QF_PREFS (USERNAME, SCREEN_ID, CCY_PAIR, ORDERING, PROVIDER_2, MIS, QSIZE_2) VALUES ('gaps@desk', 0, 'EURUSD', 0, 'CITI', '1', '2000000')",
				"INSERT INTO USER_QF_PREFS (USERNAME, SCREEN_ID, CCY_PAIR, ORDERING, PROVIDER_1, MIS, QSIZE_1) VALUES ('gaps@desk', 0, 'GBPUSD', 1, 'JPM', '2', '1000000')",
				"INSERT INTO USER_QF_PREFS (USERNAME, SCREEN_ID, CCY_PAIR, ORDERING, PROVIDER_1, MIS) VALUES ('gaps@desk', 1, 'USDJPY', 0, 'HSBC', '3')");
		// Each screen name maps to its pairs in ORDERING order, each followed by its MIS value
		// after '#'; Alpha gets EURUSD#1 then GBPUSD#2.
		String workspaces = "{Alpha=EURUSD#1@GBPUSD#2@, Beta=USDJPY#3@}";
		older = new UserPrefs("gaps@desk");
		// Providers come out as CITI, JPM, HSBC in row order, with no entries for the empty slots.
		assertEquals("[CITI, JPM, HSBC]", older.getCurrencyPairs().toString());
		// Copied into a TreeMap so the string comparison does not depend on hash order.
		assertEquals(workspaces, new TreeMap<Object, Object>(older.getWSpaceCurrpair()).toString());
		assertTrue(older.isAccelarAllowed());
		UserPrefs_ oldest = new UserPrefs_("gaps@desk");
		assertEquals("[CITI, JPM, HSBC]", oldest.getCurrencyPairs().toString());
		// Only sizes that are present are kept: 2000000 from the first row's QSIZE_2 and 1000000
		// from the second row's QSIZE_1.
		assertEquals("[2000000, 1000000]", oldest.getSizes().toString());
		assertEquals(workspaces, new TreeMap<Object, Object>(oldest.getWSpaceCurrpair()).toString());
		assertTrue(oldest.isAccelarAllowed());
		// A new MasterDBUserPrefs is built so it reads the rows inserted above.
		DBUserPrefs gaps = (DBUserPrefs) new MasterDBUserPrefs().getHmMasterDBUserPrefs().get("gaps@desk");
		assertEquals("[CITI, JPM, HSBC]", gaps.getCurrencyPairs().toString());
	}

	@Test
	public void auditEntriesAreStoredAndReadBack() throws Exception {
		// A timestamp one minute in the past in d.M.yyyy H:mm:ss.SSS form; the apostrophe in the
		// text checks that the insert quotes values.
		String time = new SimpleDateFormat("d.M.yyyy H:mm:ss.SSS").format(new Date(System.currentTimeMillis() - 60000));
		HashMap<String, String> entries = new HashMap<String, String>();
		entries.put(time, "O'Neil bought EURUSD");
		// One entry in the map gives a return value of 1.
		assertEquals(1, new DBAuditLog().insertAuditEntry("auditor@desk", entries));

		int sessions = openSessions();
		// The whole log is one string in which each entry's text follows "@@@" and ends with
		// "###"; the session counts around it must match.
		assertTrue(new DBAuditLog().fetchUserAuditLog("auditor@desk").endsWith("@@@O'Neil bought EURUSD###"));
		assertEquals(sessions, openSessions());
		assertEquals("[O'Neil bought EURUSD]", new DBUserPrefs().fetchUserAuditLog("auditor@desk").values().toString());
		DBUserPrefs prefs = new DBUserPrefs("auditor@desk");
		assertEquals("O'Neil bought EURUSD###", prefs.getAuditLog());
		// After the cached log is cleared, fetchUpdatedAuditLog reloads the same single entry from
		// the database.
		prefs.setAuditLog(new StringBuilder());
		prefs.fetchUpdatedAuditLog("auditor@desk");
		assertEquals("O'Neil bought EURUSD###", prefs.getAuditLog());

		// The map now holds the valid entry plus one keyed in another date form; the insert
		// returns 0 and nothing is stored, so even the valid entry is dropped with the bad one.
		entries.put("26/07/2008 15:33", "second entry");
		assertEquals(0, new DBAuditLog().insertAuditEntry("batch@desk", entries));
		assertEquals("", new DBAuditLog().fetchUserAuditLog("batch@desk"));
	}

	@Test
	public void templateIsInsertedLoadedUpdatedAndDeleted() throws Exception {
		// Eleven positional fields; loadTemplates then keys the template as name~pair and maps it
		// to its parameter text.
		assertEquals(1, DBTemplate.insertTemplate(new String[] { "twap1", "TWAP", "EURUSD", "ALGO", "", "slices=5", "FIRM", "firm1", "desk1", "trader@mail.example", "1" }));
		assertEquals("{twap1~EURUSD=slices=5}", DBTemplate.loadTemplates("trader@mail.example", "").toString());
		// The update picks the row by firm, pair and name and replaces the parameters; the version
		// stored afterwards is 2.
		assertEquals(1, DBTemplate.updateTemplate("slices=10", "1", "firm1", "EURUSD", "twap1"));
		// The template is found both with an empty firm and with firm1.
		assertEquals("{twap1~EURUSD=slices=10}", DBTemplate.loadTemplates("trader@mail.example", "firm1").toString());
		CachedRowSet crs = EMSDBHandler.executeQuery("SELECT VERSION FROM TEMPLATES");
		assertTrue(crs.next());
		assertEquals(2, crs.getInt(1));
		assertEquals(1, DBTemplate.deleteTemplate("firm1", "EURUSD", "twap1"));
		assertTrue(DBTemplate.loadTemplates("trader@mail.example", "").isEmpty());
	}

	@Test
	public void parentOrderTakesTheNextSequenceNumber() throws Exception {
		QEMSOrders orders = new QEMSOrders();
		// Two parent ids taken in a row differ by exactly one, the child id is positive, and none
		// of these calls leaves a session open.
		int sessions = openSessions();
		long id = orders.getNextParentOrderId();
		assertTrue(id > 0);
		assertEquals(id + 1, orders.getNextParentOrderId());
		assertTrue(orders.getNextChildOrderId() > 0);
		assertEquals(sessions, openSessions());
		// Eleven positional values with no account among them, so ACCOUNT reads back as null.
		assertEquals(1, orders.insertParentOrder(new String[] { String.valueOf(id), "trader@mail.example", "EURUSD", "B", "1000000", "1.1", "IOC", "LIMIT", "", "NEW", orders.getCurrentDateTime() }));
		// Child order ids are the next child sequence value prefixed with "qem".
		assertEquals(1, orders.insertChildOrder(new String[] { "qem" + orders.getNextChildOrderId(), String.valueOf(id), "JPM", "EURUSD", "B", "1000000", "1.1", "IOC", "NEW", orders.getCurrentDateTime() }));
		CachedRowSet crs = EMSDBHandler.executeQuery(new StringBuffer("SELECT PARENT_ORDER_ID, ACCOUNT FROM QEMS_PARENT_ORDERS"));
		assertTrue(crs.next());
		assertEquals(String.valueOf(id), crs.getString(1));
		assertNull(crs.getString(2));

		// main writes an execution report row whose stored values are checked next.
		QEMSOrders.main(new String[0]);
		crs = EMSDBHandler.executeQuery("SELECT EXEC_ID, CHILD_ORDER_ID, STATUS, TIF FROM QEMS_EXECUTION_REPORTS");
		assertTrue(crs.next());
		assertEquals("-57c1d3ef:11b55c43833:-7d72 qem94558541500106 REJECTED FOK", crs.getString(1) + " " + crs.getString(2) + " " + crs.getString(3) + " " + crs.getString(4));
	}

	@Test
	public void referencesComeFromXmlOrFromTheDatabase() throws Exception {
		// main must run without throwing on the XML path; the same file then gives per-pair
		// last-digit flags, true for EURUSD and false for USDJPY.
		References.main(new String[] { TestDatabase.DIR + "references.xml" });
		References xml = new References(TestDatabase.DIR + "references.xml");
		assertTrue(xml.getHmDPSTable().get("EURUSD").isLastDigitSmall());
		assertFalse(xml.getHmDPSTable().get("USDJPY").isLastDigitSmall());
		// Lock-out ranges print as lower@upper@value with '#' after each, and "infinity" as the
		// open upper bound.
		assertEquals("0@1000000@500#0@infinity@250#", new LockOutReferences(TestDatabase.DIR + "references.xml").toString());

		// This file takes the same kinds of data from the database; its lock-out table starts the
		// first range at 1000000 instead of 0.
		References db = new References(TestDatabase.DIR + "references-db.xml");
		assertTrue(db.toString().contains("EURUSD@5@2@true#"));
		assertTrue(db.isNDFCcy("BRL"));
		assertFalse(db.isNDFCcy("EUR"));
		assertTrue(db.toString2().contains("EURUSD@5@2@true@1@"));
		LockOutReferences lockOuts = new LockOutReferences(TestDatabase.DIR + "references-db.xml");
		assertEquals("0@1000000@500#1000000@infinity@250#", lockOuts.toString());
		assertEquals(2, lockOuts.getLockOutList().size());
		// Both ranges belong to the single bank key BANK1.
		assertEquals("[BANK1]", lockOuts.getHmLockOutRef().keySet().toString());
		// A file whose lock-out table is disabled gives an empty string.
		Files.write(Paths.get("target/no-lockouts.xml"), "<references><dblockouttable enable=\"false\"/></references>".getBytes(StandardCharsets.UTF_8));
		assertEquals("", new LockOutReferences("target/no-lockouts.xml").toString());

		// The singleton is created only if absent, since it may already exist in this JVM.
		if (DPSTableMap.getInstance() == null)
			DPSTableMap.createSingleton();
		HashMap<String, String> dps = new HashMap<String, String>();
		// Each pair maps to "dps@highlighted@lastDigitSmall", the same fields as EURUSD@5@2@true
		// in the database form.
		for (DPSTable table : db.getHmDPSTable().values())
			dps.put(table.getCCYPairName(), table.getDPS() + "@" + table.getHighlightedDPS() + "@" + table.isLastDigitSmall());
		DPSTableMap.setDpsTableMap(dps);
		// With EURUSD's 5 decimals, "1.123456" is cut to 1.12345 and split into "1.123", "4" and
		// "5".
		assertArrayEquals(new String[] { "1.123", "4", "5" }, EMSAbbrivations.applyDPSProperties("1.123456", "EURUSD", false));
	}

	@Test
	public void longDockUndockValueIsSavedInTwoPartsAndReadBackWhole() {
		// 6 + 4000 = 4006 characters, long enough to be stored in two parts, yet read back as one
		// string.
		String layout = "frame=" + "0123456789".repeat(400);
		new DockUndockBehavior("dock@desk").saveDockUndockValue(layout);
		assertEquals(layout, new DBUserPrefs("dock@desk").getDockUndockBehaviour());
		// A short value replaces both parts, so nothing of the long one is left.
		new DockUndockBehavior("dock@desk").saveDockUndockValue("short");
		assertEquals("short", new DBUserPrefs("dock@desk").getDockUndockBehaviour());
		// For 9000 characters only the single row per user is checked, not the stored text.
		new DockUndockBehavior("dock@desk").saveDockUndockValue("x".repeat(9000));
		assertEquals(1, EMSDBHandler.executeQuery("CommonUserPrefs1", new String[] { "dock@desk" }).size());
	}

	/**
	 * Runs raw statements in order on one connection from the handler; both statement and
	 * connection close even if one statement fails.
	 */
	private static void execute(String... sql) throws SQLException {
		try (Connection con = EMSDBHandler.getInstance().getConnection(); Statement stmt = con.createStatement()) {
			for (String statement : sql)
				stmt.execute(statement);
		}
	}

	/**
	 * Counts H2 sessions, including the one running this query, so two counts taken the same way
	 * can be compared.
	 */
	private static int openSessions() throws SQLException {
		CachedRowSet crs = EMSDBHandler.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
		crs.next();
		return crs.getInt(1);
	}
}

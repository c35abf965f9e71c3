/*
 * Saves preference data through this package's PrefsDBHandler and reloads it with a new handler
 * against an H2 server started by TestDatabase. It also does the same with the older
 * com.mibevo.ems.util.PrefsDBHandler. Every test calls startDatabase first, because the handlers
 * find their connection settings and calendar through system properties. The older handler's
 * connection fields are set by reflection.
 */
package com.mibevo.ems.util.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import com.mibevo.ems.util.database.TestDatabase;

public class PrefsDBHandlerTest {

	/** The shipped settings, pointed at the test's H2 server. */
	private static void startDatabase() throws Exception {
		TestDatabase.start();
		// The port in the shipped connection settings is swapped for the test server's port, and
		// the copy is written under target.
		String settings = new String(Files.readAllBytes(Paths.get("src/main/resources/com/mibevo/ems/util/references/database.properties")), StandardCharsets.UTF_8);
		Files.write(Paths.get("target/test-database.properties"),
				settings.replace(":1521:", ":" + TestDatabase.port() + ":").getBytes(StandardCharsets.UTF_8));
		System.setProperty("DBPROPERTY_FILE_NAME", "/target/test-database.properties");
		System.setProperty("CAL_FILE_PATH", "src/main/resources/com/mibevo/ems/util/references/calendar.dat");
	}

	/** The older handler names a fixed address of its own; here it is pointed at the test's server. */
	private static com.mibevo.ems.util.PrefsDBHandler olderHandler(String user) throws Exception {
		// The second argument to the handler is null here.
		com.mibevo.ems.util.PrefsDBHandler handler = new com.mibevo.ems.util.PrefsDBHandler(user, null);
		String[][] settings = { { "connectionURL", "jdbc:oracle:thin:@localhost:" + TestDatabase.port() + ":EMSDB" },
				{ "connectionUser", "ems" }, { "connectionPassword", "ems" } };
		for (String[] setting : settings) {
			// getDeclaredField fails with NoSuchFieldException if one of these private fields is
			// renamed, and setAccessible lets the test write it.
			Field field = com.mibevo.ems.util.PrefsDBHandler.class.getDeclaredField(setting[0]);
			field.setAccessible(true);
			field.set(handler, setting[1]);
		}
		return handler;
	}

	@Test
	public void savedPagesReloadForTheSameUser() throws Exception {
		startDatabase();
		Set<String> banks = new HashSet<String>(Arrays.asList("BANK1", "BANK2"));
		// This maps each account to the providers it may use, and the keys match the ACCT0 and
		// ACCT1 accounts that twoPages sets.
		Map<String, Set> providersByAccount = new HashMap<String, Set>();
		providersByAccount.put("ACCT0", banks);
		providersByAccount.put("ACCT1", banks);

		EmsPreferenceData prefs = EmsPreferenceDataTest.twoPages();
		new PrefsDBHandler("prefsuser", providersByAccount).saveEmsPreferenceData(prefs);
		// A second handler loads the data, so the result comes from the database and not from the
		// saving handler's memory.
		EmsPreferenceData reloaded = new PrefsDBHandler("prefsuser", providersByAccount).getEmsPreferenceData();
		EmsPreferenceDataTest.assertSamePrefs(prefs, reloaded);

		// A provider the account does not map is dropped on reload.
		providersByAccount.put("ACCT1", new HashSet<String>(Arrays.asList("BANK1")));
		// Page 1, pair 0 is GBP.USD on ACCT1. BANK2 sat in slot 2 and now comes back null, because
		// ACCT1 maps only BANK1, which stays in slot 0.
		EmsCcyPair pair = new PrefsDBHandler("prefsuser", providersByAccount).getEmsPreferenceData().getLiquidityQuotePages().get(1).getLiquidityCcyPair(0);
		assertArrayEquals(new String[] { "BANK1", null, null, null, null }, pair.getProviders());
		assertEquals("GBP.USD", pair.getCcyPair());
	}

	@Test
	public void elevenPagesOfSeventeenPairsReloadInBothHandlers() throws Exception {
		startDatabase();
		// The same pairs on every page, each page with its own account.
		EmsPreferenceData prefs = new EmsPreferenceData();
		Map<String, Set> providersByAccount = new HashMap<String, Set>();
		// Eleven pages of 17 pairs make 187 stored pairs, with the same pair names repeated on
		// every page.
		for (int p = 0; p < 11; p++) {
			EmsWorkspace page = EmsDataFactory.createPage("Page " + p, null);
			for (int c = 0; c < 17; c++) {
				EmsCcyPair pair = EmsDataFactory.createCcyPair("C" + c + ".USD");
				pair.setAccount("ACCT" + p);
				pair.setBTCcy("USD");
				pair.setProvider("BANK1", 0);
				page.addLiquidityCcyPair(pair);
			}
			prefs.addLiquidityQuotePage(page);
			providersByAccount.put("ACCT" + p, new HashSet<String>(Arrays.asList("BANK1")));
		}
		prefs.setDealingStyle("C");
		new PrefsDBHandler("manypages", providersByAccount).saveEmsPreferenceData(prefs);
		EmsPreferenceDataTest.assertSamePrefs(prefs, new PrefsDBHandler("manypages", providersByAccount).getEmsPreferenceData());

		// The older tables keep no dealing style.
		prefs.setDealingStyle("");
		olderHandler("olderpages").saveEmsPreferenceData(prefs);
		com.mibevo.ems.util.PrefsDBHandler older = olderHandler("olderpages");
		// The older handler is reloaded explicitly before its data is read.
		older.reloadData();
		EmsPreferenceDataTest.assertSamePrefs(prefs, older.getEmsPreferenceData());
	}
}

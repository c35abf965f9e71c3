package com.mibevo.ems.util.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

	@Test
	public void savedPagesReloadForTheSameUser() throws Exception {
		TestDatabase.start();
		// The shipped settings, pointed at the test's H2 server.
		String settings = new String(Files.readAllBytes(Paths.get("src/main/resources/com/mibevo/ems/util/references/database.properties")), StandardCharsets.UTF_8);
		Files.write(Paths.get("target/test-database.properties"),
				settings.replace(":1521:", ":" + TestDatabase.port() + ":").getBytes(StandardCharsets.UTF_8));
		System.setProperty("DBPROPERTY_FILE_NAME", "/target/test-database.properties");
		System.setProperty("CAL_FILE_PATH", "src/main/resources/com/mibevo/ems/util/references/calendar.dat");

		Set<String> banks = new HashSet<String>(Arrays.asList("BANK1", "BANK2"));
		Map<String, Set> providersByAccount = new HashMap<String, Set>();
		providersByAccount.put("ACCT0", banks);
		providersByAccount.put("ACCT1", banks);

		EmsPreferenceData prefs = EmsPreferenceDataTest.twoPages();
		new PrefsDBHandler("prefsuser", providersByAccount).saveEmsPreferenceData(prefs);
		EmsPreferenceData reloaded = new PrefsDBHandler("prefsuser", providersByAccount).getEmsPreferenceData();
		EmsPreferenceDataTest.assertSamePrefs(prefs, reloaded);

		// A provider the account does not map is dropped on reload.
		providersByAccount.put("ACCT1", new HashSet<String>(Arrays.asList("BANK1")));
		EmsCcyPair pair = new PrefsDBHandler("prefsuser", providersByAccount).getEmsPreferenceData().getLiquidityQuotePages().get(1).getLiquidityCcyPair(0);
		assertArrayEquals(new String[] { "BANK1", null, null, null, null }, pair.getProviders());
		assertEquals("GBP.USD", pair.getCcyPair());
	}
}

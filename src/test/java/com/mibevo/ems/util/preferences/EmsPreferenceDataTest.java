/*
 * Checks that preference data, meaning pages of currency pairs plus global dealing flags, survives
 * the round trips the program relies on. These are XML text, an in-memory Preferences tree, Java
 * serialization and workspace copying, and the test also checks that setting VWAP sizes replaces
 * the earlier ones. twoPages builds the shared fixture, and describe and assertSamePrefs compare
 * two preference sets field by field. PrefsDBHandlerTest reuses all three for its database round
 * trips.
 */
package com.mibevo.ems.util.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.prefs.Preferences;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class EmsPreferenceDataTest {

	/** Two pages of two pairs each, with providers and flags set. */
	static EmsPreferenceData twoPages() {
		EmsPreferenceData prefs = new EmsPreferenceData();
		String[][] pairs = { { "EUR.USD", "USD.JPY" }, { "GBP.USD", "EUR.CHF" } };
		// Page p takes its names from pairs[p] and gets account ACCT0 or ACCT1, and only page 1's
		// pairs have MBE set.
		for (int p = 0; p < 2; p++) {
			EmsWorkspace page = EmsDataFactory.createPage("Page " + p, null);
			for (String name : pairs[p]) {
				EmsCcyPair pair = EmsDataFactory.createCcyPair(name);
				pair.setAccount("ACCT" + p);
				// The first three characters of the name become the BT currency, so "GBP.USD"
				// gives "GBP".
				pair.setBTCcy(name.substring(0, 3));
				// Providers go into slots 0 and 2 only, which leaves slots 1, 3 and 4 empty for
				// describe to read back as "".
				pair.setProvider("BANK1", 0);
				pair.setProvider("BANK2", 2);
				pair.setMaxIntendedSize("5000000");
				pair.setQfillSizes(new String[] { "1000000", "2000000", "3000000", "4000000" });
				pair.setDefaultDealSize("2000000");
				pair.setMbe(p == 1);
				pair.setMarketDataView("FULL");
				page.addLiquidityCcyPair(pair);
			}
			prefs.addLiquidityQuotePage(page);
		}
		prefs.setPreferredProviders(new String[] { "BANK1", "BANK2" });
		prefs.setOneClickDealing(true);
		prefs.setValuesInMilliones(true);
		prefs.setSpinnerEnabled(true);
		prefs.setRestSmartOrder(true);
		prefs.setDealingStyle("D");
		return prefs;
	}

	/** What a pair keeps through the XML and the database; an empty provider reads as "". */
	static List<Object> describe(EmsCcyPair pair) {
		// Arrays are wrapped with Arrays.asList because List equality compares elements while
		// array equality compares identity, so two equal pairs give equal lists.
		return Arrays.<Object>asList(pair.getCcyPair(), pair.getAccount(), pair.getBTCcy(), pair.getMaxIntendedSize(), pair.getDefaultDealSize(),
				pair.getDefaultQuoteSize(), pair.isMbe(), pair.getMarketDataView(), Arrays.asList(pair.getQfillSizes()),
				Arrays.asList(pair.getProvider(0), pair.getProvider(1), pair.getProvider(2), pair.getProvider(3), pair.getProvider(4)));
	}

	static void assertSamePrefs(EmsPreferenceData expected, EmsPreferenceData actual) {
		List<EmsWorkspace> pages = actual.getLiquidityQuotePages();
		// The page counts are compared first, so the loop below can index the expected pages by
		// the actual count.
		assertEquals(expected.getLiquidityQuotePages().size(), pages.size());
		for (int p = 0; p < pages.size(); p++) {
			EmsWorkspace want = expected.getLiquidityQuotePages().get(p);
			assertEquals(want.getWorkspaceName(), pages.get(p).getWorkspaceName());
			// The names are compared first, so the pair counts already match before the loop reads
			// pairs by want's size.
			assertArrayEquals(want.getCcyPairs(), pages.get(p).getCcyPairs());
			for (int c = 0; c < want.getWorkspaceSize(); c++)
				assertEquals(describe(want.getLiquidityCcyPair(c)), describe(pages.get(p).getLiquidityCcyPair(c)));
		}
		assertArrayEquals(expected.getPreferredProviders(), actual.getPreferredProviders());
		// All eight flags go into one list each, so a failure shows every value side by side.
		assertEquals(Arrays.asList(expected.isOneClickDealing(), expected.isDayOrImmediateOrCancel(), expected.isValuesInMilliones(),
				expected.isOnScreenMatchNotification(), expected.isSoundMatchNotification(), expected.isSpinnerEnabled(), expected.isRestSmartOrder(), expected.getDealingStyle()),
				Arrays.asList(actual.isOneClickDealing(), actual.isDayOrImmediateOrCancel(), actual.isValuesInMilliones(),
				actual.isOnScreenMatchNotification(), actual.isSoundMatchNotification(), actual.isSpinnerEnabled(), actual.isRestSmartOrder(), actual.getDealingStyle()));
	}

	@Test
	public void xmlIsWellFormedAndReadsBack() throws Exception {
		EmsPreferenceData prefs = twoPages();
		// This adds a provider mapping under key "1" that twoPages never sets, so the XML has to
		// carry it, and it is read back through gutProviderFor.
		prefs.getLiquidityQuotePages().get(0).getLiquidityCcyPair(0).putProviderFor("1", Arrays.asList("BANK1", "BANK3"));
		String xml = prefs.toXML();
		// The parse result is discarded: the call only fails if the text is not well-formed XML.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		EmsPreferenceData back = EmsPreferenceData.xmlToClass(xml);
		assertSamePrefs(prefs, back);
		assertEquals(Arrays.asList("BANK1", "BANK3"), back.getLiquidityQuotePages().get(0).getLiquidityCcyPair(0).gutProviderFor("1"));
		// Writing the read-back object must give the identical text, so nothing is dropped or
		// reordered.
		assertEquals(xml, back.toXML());
	}

	@Test
	public void basicPreferencesHoldAPageInMemory() throws Exception {
		Preferences root = new BasicPreferencesFactory().userRoot();
		assertTrue(root.isUserNode());
		// The pair nodes are numbered from 1, so CcyPair1 holds "GBP.USD" and CcyPair2 holds
		// "EUR.CHF", whose MBE flag is true because it is on page 1.
		twoPages().getLiquidityQuotePages().get(1).preferencesToXML(root.node("Page1"), 2);
		assertEquals("GBP.USD", root.node("Page1/CcyPair1").get("name", null));
		assertTrue(root.node("Page1/CcyPair2").getBoolean("MBE", false));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// exportSubtree writes the whole tree as XML, and the second pair's name must appear in
		// it.
		root.exportSubtree(out);
		assertTrue(out.toString("UTF-8").contains("EUR.CHF"));
	}

	@Test
	public void serializedPairsKeepTheirTradingMethod() throws Exception {
		EmsCcyPair quickFill = EmsDataFactory.createCcyPair("EUR.USD");
		EmsCcyPair directBank = EmsDataFactory.createCcyPair("USD.JPY");
		// quickFill keeps the default trading method, which the assertion shows to be quick fill.
		directBank.setTradingMethod(EmsTradingMethod.DIRECT_BANK);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new EmsCcyPair[] { quickFill, directBank });
		out.close();
		// The array goes through Java serialization as a unit, and each element's trading method
		// must come back.
		EmsCcyPair[] back = (EmsCcyPair[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(back[0].getTradingMethod().isQuickFill());
		assertTrue(back[1].getTradingMethod().isDirectBank());
	}

	@Test
	public void workspaceCopyIsEqualButChangesAlone() {
		EmsWorkspace page = twoPages().getLiquidityQuotePages().get(0);
		EmsWorkspace copy = EmsDataFactory.getWorkspaceCopy(page);
		// HashSet lookup uses equals and hashCode, so the copy has to be equal to the original and
		// hash the same.
		assertTrue(new HashSet<EmsWorkspace>(Arrays.asList(page)).contains(copy));
		// A fresh pair with only its name set is found among the configured pairs, so pair
		// equality ignores the account, providers and sizes that twoPages sets.
		assertTrue(new HashSet<EmsCcyPair>(page.getLiquidityCcyPairs()).contains(EmsDataFactory.createCcyPair("USD.JPY")));
		copy.addCcyPair("GBP.USD");
		page.deleteCcyPair("EUR.USD");
		// Page and copy change independently: the page loses EUR.USD, while the copy keeps it and
		// has GBP.USD appended at the end.
		assertArrayEquals(new String[] { "USD.JPY" }, page.getCcyPairs());
		assertArrayEquals(new String[] { "EUR.USD", "USD.JPY", "GBP.USD" }, copy.getCcyPairs());
		assertEquals("EUR.USD", copy.getLiquidityCcyPair(0).getCcyPair());
	}

	@Test
	public void vwapSizesAreReplacedNotAddedTo() {
		EmsCcyPair pair = EmsDataFactory.createCcyPair("EUR.USD");
		// The pair is first written to a preferences root, and the later set must then replace the
		// stored sizes instead of adding to them.
		pair.preferencesToXML(new BasicPreferencesFactory().userRoot(), 0);
		pair.setVwapSizes(new String[] { "2000000", "null" });
		// The string "null" reads back as "".
		assertArrayEquals(new String[] { "2000000", "" }, pair.getVwapSizes());
	}
}

/*
 * Checks how EMSAbbrivations turns amounts into short labels counted in millions, and how it
 * splits and rounds prices using per-pair entries in DPSTableMap. Size labels are checked in the
 * default locale and under Locale.GERMANY. The DPS table is filled before the price checks, since
 * applyDPSProperties reads it.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class EMSAbbrivationsTest {

	@Test
	public void sizesAreShownInMillionsWithPlusOrMinus() {
		// 7,499,999 is under 7.5 million, so it shows as 7 with a plus; 7,500,001 is over, so it
		// rounds to 8 with a minus.
		assertEquals("7+", EMSAbbrivations.getAbbrivatedNewSize("7,499,999"));
		assertEquals("8-", EMSAbbrivations.getAbbrivatedNewSize("7,500,001"));
		assertEquals("5", EMSAbbrivations.getAbbrivatedNewSize("5000000"));
		// Zero gives an empty label.
		assertEquals("", EMSAbbrivations.getAbbrivatedNewSize("0"));
		assertEquals("1,00", EMSAbbrivations.getAbbrivatedNewSize("1000000000"));
		// The tip form returns the label together with the amount with its commas removed.
		assertArrayEquals(new String[] { "3-", "2500000" }, EMSAbbrivations.getAbbrivatedSizeTip("2,500,000"));
	}

	@Test
	public void abbreviatedSizeKeepsWholeMillionsInAnyLocale() {
		// also loads the class, whose display format takes the locale it loads in, before the switch
		assertEquals("1234~", EMSAbbrivations.getAbbrivatedSize("1234567891"));
		// Grouping commas in the input are ignored: 12,345,678,912 keeps 12345 whole millions.
		assertEquals("12345~", EMSAbbrivations.getAbbrivatedSize("12,345,678,912"));
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// Under the German locale the decimal point is still a dot: 50000 shows as .05 of a
			// million.
			assertEquals(".05", EMSAbbrivations.getAbbrivatedSize("50000"));
			// 1234567 shows as 1.234 and not 1.235, so the digits after three decimals are cut,
			// not rounded.
			assertEquals("1.234~", EMSAbbrivations.getLargeAbbrivations("1234567"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void pricesSplitAndRoundByTheDpsTable() {
		// The table is created only when it is missing, since another test in the same JVM may
		// already have made it.
		if (DPSTableMap.getInstance() == null)
			DPSTableMap.createSingleton();
		DPSTableMap.getDpsTableMap().put("EURUSD", "5@3@true");
		DPSTableMap.getDpsTableMap().put("USDJPY", "3@2@false");
		// The dot in "EUR.USD" is dropped before the EURUSD lookup; 1.23456 splits into 1.23, 45
		// and 6.
		assertArrayEquals(new String[] { "1.23", "45", "6" }, EMSAbbrivations.applyDPSProperties("1.23456", "EUR.USD", false));
		// A short price is padded with zeros: 1.2 gives 1.20, 00 and 0.
		assertArrayEquals(new String[] { "1.20", "00", "0" }, EMSAbbrivations.applyDPSProperties("1.2", "EURUSD", false));
		// With the USDJPY entry, 102.357 splits into 102.3 and 57, and the third part is empty.
		assertArrayEquals(new String[] { "102.3", "57", "" }, EMSAbbrivations.applyDPSProperties("102.357", "USDJPY", false));
		// A pair with no table entry gives null.
		assertNull(EMSAbbrivations.applyDPSProperties("1.1", "GBPCHF", false));
		// Without a rate, the pair still gets zero placeholders 00, 00 and 0.
		assertArrayEquals(new String[] { "00", "00", "0" }, EMSAbbrivations.applyDPSNoRate("USD.JPY"));
		// a buy rounds up and a sell down, to the pip or, where the last digit is a half pip, to it
		assertEquals("1.2346", EMSAbbrivations.roundToHalfPip("1.23456", "EURUSD", true));
		// For a buy, 1.23451 rounds up to the half pip 1.23455 rather than the full pip 1.2346.
		assertEquals("1.23455", EMSAbbrivations.roundToHalfPip("1.23451", "EURUSD", true));
		assertEquals("1.23455", EMSAbbrivations.roundToHalfPip("1.23456", "EURUSD", false));
		assertEquals("102.35", EMSAbbrivations.roundToHalfPip("102.357", "USDJPY", false));
		// With no table entry the price comes back unchanged.
		assertEquals("0.5", EMSAbbrivations.roundToHalfPip("0.5", "GBPCHF", true));
	}
}

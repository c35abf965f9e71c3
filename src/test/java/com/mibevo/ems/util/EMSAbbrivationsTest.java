package com.mibevo.ems.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EMSAbbrivationsTest {

	@Test
	public void sizesAreShownInMillionsWithPlusOrMinus() {
		assertEquals("7+", EMSAbbrivations.getAbbrivatedNewSize("7,499,999"));
		assertEquals("8-", EMSAbbrivations.getAbbrivatedNewSize("7,500,001"));
		assertEquals("5", EMSAbbrivations.getAbbrivatedNewSize("5000000"));
		assertEquals("", EMSAbbrivations.getAbbrivatedNewSize("0"));
		assertEquals("1,00", EMSAbbrivations.getAbbrivatedNewSize("1000000000"));
		assertArrayEquals(new String[] { "3-", "2500000" }, EMSAbbrivations.getAbbrivatedSizeTip("2,500,000"));
	}
}

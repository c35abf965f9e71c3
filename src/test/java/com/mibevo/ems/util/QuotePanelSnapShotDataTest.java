/*
 * Checks how QuotePanelSnapShotData splits its text: @@ separates four sections, # separates rows
 * and commas separate cells, giving tables for QF bid, QF offer, ACC bid and ACC offer.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QuotePanelSnapShotDataTest {

	@Test
	public void sectionsRowsAndCellsBecomeTables() {
		QuotePanelSnapShotData data = new QuotePanelSnapShotData("1M,1.2345#2M,1.2344@@1M,1.2347@@ @@5M,1.2350,");
		assertArrayEquals(new String[][] { { "1M", "1.2345" }, { "2M", "1.2344" } }, data.getQfBidSnapShot());
		assertArrayEquals(new String[][] { { "1M", "1.2347" } }, data.getQfOfferSnapShot());
		// A section holding only a space gives null, and the trailing comma in "5M,1.2350," adds
		// no empty cell.
		assertNull(data.getAccBidSnapShot());
		assertArrayEquals(new String[][] { { "5M", "1.2350" } }, data.getAccOfferSnapShot());
	}
}
